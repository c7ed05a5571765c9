package com.selsarel.player01

/** One live match as the sports tab shows it. */
data class LiveMatchUi(
    val id: String,
    val home: String,
    val away: String,
    val homeScore: Int,
    val awayScore: Int,
    val minuteLabel: String,
    val league: String,
)
