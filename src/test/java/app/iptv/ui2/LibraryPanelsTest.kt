package app.iptv.ui2

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** The library's Series, Edit lists and Live scores panels against the stand-ins (stubs/). */
class LibraryPanelsTest : LibraryTestBase() {
    // Frames are advanced by hand: after some other tests of the suite, an automatic clock here
    // keeps finding a frame to wait for and never lets compose idle.
    @Before fun manualFrames() {
        compose.mainClock.autoAdvance = false
    }

    private fun shows(text: String) = until {
        compose.mainClock.advanceTimeByFrame()
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun seriesGroupsListTheirSeriesAndATappedEpisodePlays() {
        val (_, player) = show { library, player -> showSeriesSection(library, player, { opened++ }, {}, {}, {}, true, true, false) }
        shows("Documentary")
        compose.onNodeWithText("Drama").performClick()
        shows("Lighthouse Keepers")
        compose.onNodeWithText("Lighthouse Keepers").performClick()
        shows("S1: Arrival")
        compose.onNodeWithText("S2: Return").performClick()
        assertEquals("xt_ep_701_9003", player.getChannelId())
        assertEquals(1, opened)
    }

    @Test
    fun editListsMovesALiveGroupDownAndSavesTheOrder() {
        val (library, _) = show { library, _ -> ReorderLists(library, false) }
        shows("Kids")
        val before = library.bouquetOrderState.value
        compose.onAllNodesWithText("Down")[0].performClick()
        compose.onNodeWithText("Save").performClick()
        until { compose.mainClock.advanceTimeByFrame(); library.bouquetOrderState.value == listOf(before[1], before[0]) + before.drop(2) }
    }

    @Test
    fun liveScoresShowTheDemoMatchesWhileNoScoresApiIsSet() {
        val (library, _) = show { library, _ -> liveScoresSection(library, false) }
        library.refreshLiveScores()
        shows("North City 2 - 1 River Town (67')")
    }
}
