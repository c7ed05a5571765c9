/*
 * Launches MainActivity in full, opens the library from the dashboard's Live TV tile and checks
 * the whole screen: its tabs and back navigation, search, the layout-direction and parental-lock
 * menu items, and playing channels into the player layer. Each test runs inside library. It waits
 * for the dashboard, taps Live TV, waits for City News, hands over the ActivityScenario and closes
 * the scenario afterwards. View models are taken from the activity with vm. Choices are confirmed
 * as stored by reading LibraryBrowsePreferences again off the main thread.
 */
package app.iptv.ui2

import app.StandInAppTest
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.lifecycle.ViewModelProvider
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ActivityScenario
import app.iptv.PlayerViewModel
import app.offMainThread
import com.selsarel.player01.MainActivity
import com.selsarel.player01.data.library.LibraryBrowsePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The library screen, as MainActivity's dashboard opens it from its Live TV tile, against the stand-ins. */
class LibraryScreenTest : StandInAppTest() {
    /** Starts the app and opens Live TV from the dashboard; the test runs with the activity. */
    private fun library(test: (ActivityScenario<MainActivity>) -> Unit) =
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            until { shows("Live TV") }
            compose.onNodeWithText("Live TV").performClick()
            // City News marks that the channel list has loaded, and every test here starts from
            // that list.
            until { shows("City News") }
            test(scenario)
        }

    /**
     * onActivity runs its block synchronously on the activity's thread, so vm is set before it is
     * returned. The provider hands back the activity-scoped instance the screen itself uses.
     */
    private fun <T : androidx.lifecycle.ViewModel> ActivityScenario<MainActivity>.vm(type: Class<T>): T {
        lateinit var vm: T
        onActivity { vm = ViewModelProvider(it)[type] }
        return vm
    }

    @Test
    fun opensOnTheLiveTvPanelUnderItsTabsAndBackClosesThePanelThenHidesTheHeaderThenLeaves() = library {
        // All five tab labels must be on screen. The tab name is passed as the assertion message,
        // so a failure names the missing label.
        listOf("Movies", "Series", "Sports", "Edit lists", "Live scores").forEach { tab -> assertTrue(tab, shows(tab)) }
        // Sports also names a live group, so the Tab role picks out the tab itself.
        compose.onNode(hasText("Sports") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        until { shows("Arena Sport 1") && !shows("City News") }
        // Three back presses each step out one layer. The first closes the Sports panel and leaves
        // the tabs, the second hides the tab header, and the third leaves the library for the
        // dashboard, where Add server shows.
        it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }
        until { !shows("Arena Sport 1") }
        assertTrue(shows("Movies"))
        it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }
        until { !shows("Movies") }
        it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }
        until { shows("Add server") }
    }

    @Test
    fun searchFiltersTheLiveTvList() = library {
        compose.onNodeWithContentDescription("Search").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("cartoon")
        // Typing cartoon must keep Kids on screen and remove News.
        until { shows("Kids") && !shows("News") }
    }

    @Test
    fun theMenuFlipsThePanelToTheRightAndTheLayoutIsRemembered() = library {
        // The row's left edge in root coordinates before the flip. After the flip, the same row
        // must sit more than 300 px further right.
        val left = compose.onNodeWithText("City News").fetchSemanticsNode().boundsInRoot.left
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("Toggle layout direction (RTL)").performClick()
        until { compose.onNodeWithText("City News").fetchSemanticsNode().boundsInRoot.left > left + 300 }
        // The flip must also be stored: rtlLayout in the saved preferences turns true.
        until { offMainThread { LibraryBrowsePreferences(app).readInitial().rtlLayout } }
    }

    @Test
    fun theParentalLockTakesAFourDigitPinAndOnlyThatPinRemovesIt() = library {
        // Reads the stored flag afresh on each call, so the waits below see what the dialog saved.
        fun locked() = offMainThread { LibraryBrowsePreferences(app).readInitial().parentalEnabled }
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("Enable parental lock").performClick()
        // A two-digit PIN is refused with a message. The field keeps 12, so typing 34 next gives
        // 1234, which is accepted.
        compose.onNode(hasSetTextAction()).performTextInput("12")
        compose.onNodeWithText("Save").performClick()
        until { shows("PIN must be 4 digits") }
        compose.onNode(hasSetTextAction()).performTextInput("34")
        compose.onNodeWithText("Save").performClick()
        until { locked() }

        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("Disable parental lock").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("9999")
        compose.onNodeWithText("Confirm").performClick()
        until { shows("Incorrect PIN") }
        // A wrong PIN leaves the lock stored as on.
        assertTrue(locked())
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("Disable parental lock").performClick()
        // The dialog keeps the wrong PIN until it is replaced.
        compose.onNode(hasSetTextAction()).performTextReplacement("1234")
        compose.onNodeWithText("Confirm").performClick()
        // Only the PIN 1234 set above turns the stored flag off.
        until { !locked() }
    }

    @Test
    fun aChannelChosenInTheLiveTvPanelPlaysInThePlayerLayer() = library { scenario ->
        val player = scenario.vm(PlayerViewModel::class.java)
        compose.onNodeWithText("City News").performClick()
        // Waits for the view model to report a channel before the view tree is searched.
        until { player.getChannelId() != null }
        var view: PlayerView? = null
        // The view may be attached a few frames after playback starts. The width filter skips any
        // PlayerView 600 px wide or narrower.
        until {
            scenario.onActivity { view = it.window.decorView.playerViews().firstOrNull { v -> v.width > 600 } }
            view != null
        }
        // The layer's player must hold the URL that the view model reports as current.
        assertEquals(player.currentUrl, view!!.player!!.currentMediaItem?.localConfiguration?.uri.toString())
        // Playing a channel closes the panel, so the group name Kids is gone.
        assertTrue(!shows("Kids"))
    }

    @Test
    fun channelsPlayedFromTheLiveTvPanelAreRecordedNewestFirst() = library { scenario ->
        val player = scenario.vm(PlayerViewModel::class.java)
        fun recent() = offMainThread { LibraryBrowsePreferences(app).readInitial().recentChannelIds }
        compose.onNodeWithText("City News").performClick()
        // Also waits for the first play to be recorded, so the list is not read before that write.
        until { player.getChannelId() != null && recent().isNotEmpty() }
        val first = player.getChannelId()!!
        // Playing closed the panel, so Live TV is opened again through its tab.
        compose.onNode(hasText("Live TV") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        until { shows("World Report") }
        compose.onNodeWithText("World Report").performClick()
        until { player.getChannelId() != first }
        val second = player.getChannelId()!!
        // Back is pressed up to three times, and only while Add server is not yet shown, so no
        // press acts on the dashboard.
        repeat(3) {
            if (!shows("Add server")) scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitForIdle()
        }
        until { shows("Add server") }
        // Newest first: after City News and then World Report, the list starts with World Report's
        // id followed by City News's id.
        assertEquals(listOf(second, first), recent().take(2))
    }

    /**
     * Walks the view tree depth-first and collects every PlayerView in child order. A PlayerView's
     * own children are not searched.
     */
    private fun android.view.View.playerViews(): List<PlayerView> = when (this) {
        is PlayerView -> listOf(this)
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).playerViews() }
        else -> emptyList()
    }
}
