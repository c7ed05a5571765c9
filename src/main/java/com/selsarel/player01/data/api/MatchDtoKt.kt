/*
 * Copies each MatchDto field one-to-one into LiveMatchUi, unchanged; the repository and the JSON
 * parser both map through it.
 */
@file:JvmName("MatchDtoKt")

package com.selsarel.player01.data.api

import com.selsarel.player01.LiveMatchUi

fun MatchDto.toLiveMatchUi(): LiveMatchUi =
    LiveMatchUi(
        id = id,
        home = home,
        away = away,
        homeScore = homeScore,
        awayScore = awayScore,
        minuteLabel = minuteLabel,
        league = league,
    )
