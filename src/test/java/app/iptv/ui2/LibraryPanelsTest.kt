/*
 * Drives the library's Series, Edit lists and Live scores panels, each composed alone through
 * LibraryTestBase's show or panel, and checks what they list and what they change in
 * IptvLibraryViewModel or PlayerViewModel. The compose clock is stepped by hand here, so every
 * wait goes through shows or an until block that advances one frame on each poll. Series tests
 * first wait for the group list and then store the Xtream account again before tapping into
 * episodes. The live-scores test points the view model at a local LiveScoresStub server, then
 * stops that server so the next fetch fails.
 */
package app.iptv.ui2

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.offMainThread
import com.selsarel.player01.data.MatchesRepository
import com.selsarel.player01.data.iptv.IptvCredentialsStore
import com.selsarel.player01.data.iptv.IptvStub
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import stubs.LiveScoresStub

/** The library's Series, Edit lists and Live scores panels against the stand-ins (stubs/). */
class LibraryPanelsTest : LibraryTestBase() {
    // Frames are advanced by hand: after some other tests of the suite, an automatic clock here
    // keeps finding a frame to wait for and never lets compose idle.
    @Before fun manualFrames() {
        compose.mainClock.autoAdvance = false
    }

    /**
     * Each poll steps the manual clock by one frame, so text that appears only after a
     * recomposition can show up. It returns once at least one node carries exactly this text,
     * within until's 15-second limit.
     */
    private fun shows(text: String) = until {
        compose.mainClock.advanceTimeByFrame()
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Returns panel's (library, player) pair so callers can destructure it. The account is stored
     * only after Documentary shows, which means the group list has loaded before the account is
     * written.
     */
    private fun seriesGroups(expanded: Boolean = false) = panel(2, expanded).also {
        shows("Documentary")
        // The episodes come from the stored account, which MainActivity's start may have synced
        // from an earlier test's active server.
        val activity = compose.activity
        offMainThread { IptvCredentialsStore(activity).save(IptvStub.xtream()) }
    }

    @Test
    fun seriesGroupsListTheirSeriesAndATappedEpisodePlays() {
        val (_, player) = seriesGroups()
        compose.onNodeWithText("Drama").performClick()
        shows("Lighthouse Keepers")
        compose.onNodeWithText("Lighthouse Keepers").performClick()
        shows("S1: Arrival")
        compose.onNodeWithText("S2: Return").performClick()
        // The played episode must have exactly this id. opened equal to 1 means the panel's close
        // callback ran once, when the episode started.
        assertEquals("xt_ep_701_9003", player.getChannelId())
        assertEquals(1, opened)
    }

    @Test
    fun aSeriesWithoutEpisodesSaysSo() {
        seriesGroups()
        compose.onNodeWithText("Documentary").performClick()
        shows("Tidal Atlas")
        compose.onNodeWithText("Tidal Atlas").performClick()
        // A series whose episode fetch comes back empty shows this message instead of a list.
        shows("No episodes returned for this series.")
    }

    @Test
    fun backFromASeriesGroupReturnsToTheGroupList() {
        // With expanded true, the panel fills the screen.
        seriesGroups(expanded = true)
        compose.onNodeWithText("Drama").performClick()
        shows("Lighthouse Keepers")
        // Back must be dispatched on the UI thread. It has to leave the series list and bring back
        // the groups, not close the panel.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        shows("Documentary")
    }

    @Test
    fun editListsMovesALiveGroupDownAndSavesTheOrder() {
        // ReorderLists is composed directly with the library view model. The first Down button
        // moves the first live group one place lower.
        val (library, _) = show { library, _ -> ReorderLists(library, false) }
        shows("Kids")
        // The saved order before editing. It is expected to change only after Save.
        val before = library.bouquetOrderState.value
        compose.onAllNodesWithText("Down")[0].performClick()
        compose.onNodeWithText("Save").performClick()
        // Waits until the saved order is the old one with its first two entries swapped: [A, B, C]
        // becomes [B, A, C].
        until { compose.mainClock.advanceTimeByFrame(); library.bouquetOrderState.value == listOf(before[1], before[0]) + before.drop(2) }
    }

    @Test
    fun liveScoresShowTheMatchesOfTheScoresApiAndAFailedFetchItsError() {
        // The server's port is read back from scores.address below rather than fixed here.
        val scores = LiveScoresStub.start(0, Path.of("stubs/scores-data"))
        val (library, _) = show { library, _ -> liveScoresSection(library, false) }
        // The repository is swapped after the panel is shown and before any refresh, so both
        // fetches go to the local server.
        library.matchesRepository = MatchesRepository("http://127.0.0.1:${scores.address.port}")
        library.refreshLiveScores()
        shows("Harbour Town 1 - 0 Northfield (34')")
        // Once the server is stopped, the next refresh's request fails and the view model stores
        // an error message in playlistErrorState.
        scores.stop(0)
        library.refreshLiveScores()
        until { compose.mainClock.advanceTimeByFrame(); library.playlistErrorState.value != null }
        // The test only requires that whatever error text the view model stored is rendered; it
        // checks no fixed wording.
        shows(library.playlistErrorState.value!!)
    }
}
