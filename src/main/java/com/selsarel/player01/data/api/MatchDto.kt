package com.selsarel.player01.data.api

/**
 * One match object as delivered in the live scores JSON array.
 */
data class MatchDto(
    val id: String,
    val home: String,
    val away: String,
    val homeScore: Int,
    val awayScore: Int,
    val minuteLabel: String,
    val league: String,
)
