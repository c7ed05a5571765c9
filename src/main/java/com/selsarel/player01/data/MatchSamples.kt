package com.selsarel.player01.data

import com.selsarel.player01.LiveMatchUi

/** Matches shown while no live scores service is configured. */
object MatchSamples {
    fun demo(): List<LiveMatchUi> = listOf(
        LiveMatchUi("demo-1", "North City", "River Town", 2, 1, "67'", "Demo League"),
        LiveMatchUi("demo-2", "Harbour FC", "Hill United", 0, 0, "12'", "Demo League"),
        LiveMatchUi("demo-3", "Lake Rovers", "Valley Athletic", 1, 3, "FT", "Demo Cup"),
    )
}
