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
) {
    /** The banner's one line, e.g. "North City 2 - 1 River Town (67')". */
    val title: String get() = "$home $homeScore - $awayScore $away ($minuteLabel)"

    /** In play: the minute label counts minutes, as in "67'". */
    val isStreaming: Boolean get() = minuteLabel.endsWith("'")
}
