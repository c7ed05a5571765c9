/*
 * Checks LibraryBrowseActivity. MainActivity's library Fullscreen button must start it, and once
 * started it must play a chosen channel, keep the screen on, log its screen event and finish after
 * a set number of Back presses. It also checks what the Live TV panel's current-channel button
 * selects and that the menu's layout-direction option mirrors the screen. compose, until, shows
 * and app come from StandInAppTest. tab narrows a text match to nodes with the Tab role, so a
 * label finds only the tab.
 */
package com.selsarel.player01

import app.StandInAppTest
import android.view.WindowManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The library's own activity, started from the library screen's Fullscreen button, against the stand-ins. */
class LibraryBrowseActivityTest : StandInAppTest() {
    private fun tab(name: String) = compose.onNode(hasText(name) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

    @Test
    fun theLibraryScreensFullscreenButtonStartsTheActivity() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            until { shows("Live TV") }
            compose.onNodeWithText("Live TV").performClick()
            until { shows("Fullscreen") }
            compose.onNodeWithText("Fullscreen").performClick()
            scenario.onActivity {
                // Robolectric records started intents rather than starting them, so the next
                // started activity's component names the class that was asked for.
                assertEquals(LibraryBrowseActivity::class.java.name, shadowOf(it).nextStartedActivity.component?.className)
            }
        }
    }

    @Test
    fun itShowsTheLibraryPlaysAChannelKeepsTheScreenOnAndBackFinishesIt() {
        ActivityScenario.launch(LibraryBrowseActivity::class.java).use { scenario ->
            until { shows("Movies") }
            tab("Live TV").performClick()
            until { shows("City News") }
            compose.onNodeWithText("City News").performClick()
            scenario.onActivity {
                // Playing a channel must set the keep-screen-on window flag.
                assertTrue(it.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
                until { it.playerViewModel.getChannelId() != null }
            }
            // The activity must have logged its screen event through Firebase Analytics.
            assertTrue(FirebaseAnalytics.getInstance(app).loggedEvents().contains("screen_library_browse"))
            // In its TV layout, Back first reopens the panel over the player, closes it and hides the header.
            var presses = 0
            var finishing = false
            // Presses Back until the activity is finishing, capped at 6 so that a screen which
            // never finishes fails the count check instead of looping forever.
            while (!finishing && presses < 6) {
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed(); finishing = it.isFinishing }
                presses++
                compose.waitForIdle()
            }
            // The first three presses go to reopening the panel, closing it and hiding the header;
            // the fourth finishes the activity.
            assertEquals(4, presses)
        }
    }

    @Test
    fun theLiveTvPanelsCurrentChannelButtonSelectsThePlayingChannel() {
        ActivityScenario.launch(LibraryBrowseActivity::class.java).use { scenario ->
            until { shows("Movies") }
            tab("Live TV").performClick()
            until { shows("City News") }
            compose.onNodeWithText("City News").performClick()
            lateinit var activity: LibraryBrowseActivity
            scenario.onActivity { activity = it }
            until { activity.playerViewModel.getChannelId() != null }
            // Playing closed the panel; in the TV layout the reopened Live TV panel offers the way back to the channel.
            tab("Live TV").performClick()
            until { shows("City News") }
            // The recent list is process-wide stored state: emptied here, it shows what the button selects.
            activity.libraryViewModel.recentState.value = emptyList()
            // The button shows only its play icon, so it is the one button without a label.
            compose.onNode(
                SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
                    SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription),
            ).performClick()
            // Selected means that the one recent entry equals the playing channel's id and that
            // the panel has closed, so City News no longer shows.
            until { activity.libraryViewModel.recentState.value == listOf(activity.playerViewModel.getChannelId()) && !shows("City News") }
        }
    }

    @Test
    fun theMenusLayoutDirectionTurnsTheActivityRightToLeft() {
        ActivityScenario.launch(LibraryBrowseActivity::class.java).use { scenario ->
            until { shows("Movies") }
            // Left edge of the Movies label before the switch; mirroring moves it right, so a
            // larger left edge proves the flip.
            val before = compose.onNodeWithText("Movies").fetchSemanticsNode().boundsInRoot.left
            compose.onNodeWithContentDescription("More").performClick()
            compose.onNodeWithText("Toggle layout direction (RTL)").performClick()
            until { compose.onNodeWithText("Movies").fetchSemanticsNode().boundsInRoot.left > before }
            // The view model's flag records the new direction.
            scenario.onActivity { assertTrue(it.libraryViewModel.rtlLayoutEnabledState.value) }
        }
    }
}
