/*
 * Renders SettingsLazyContent on its own as MainActivity's content, backed by a fresh
 * IptvViewModel whose stored settings are reset to a given snapshot. Each test acts on the screen
 * and then reads the settings back from the DataStore. show must run first in each test, because
 * it creates vm and writes the starting state. Checks wait through until for the view model's flow
 * to reflect the change, then compare whole snapshots so that any other field changing also fails.
 */
package app.settings

import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.datastore.preferences.core.edit
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.IptvViewModel
import app.iptv.jobs.settingsDataStore
import com.selsarel.player01.MainActivity
import kotlinx.coroutines.flow.first
import app.offMainThread
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The settings screen writes through IptvViewModel.patch into the settings DataStore. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class SettingsScreenTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Set by show, then read by stored and by the checks.
     */
    private lateinit var vm: IptvViewModel

    /**
     * The stored settings as prefsFlow first emits them, read through offMainThread.
     */
    private fun stored() = offMainThread { vm.prefsRepository.prefsFlow.first() }

    /** Waits for the view model's jobs, which resume on the main looper. */
    private fun until(condition: () -> Boolean) = compose.waitUntil(15_000) { ShadowLooper.idleMainLooper(); condition() }

    private fun show(settings: AppSettingsSnapshot) {
        vm = IptvViewModel(compose.activity.application)
        // The DataStore file outlives a test in this process.
        val dataStore = compose.activity.settingsDataStore
        // Clearing before writing means no key set by an earlier test survives alongside the
        // snapshot.
        offMainThread { dataStore.edit { it.clear(); vm.prefsRepository.writeSnapshot(it, settings) } }
        // Replaces the activity's content with the settings list alone, bound to vm.
        compose.activity.setContent { SettingsLazyContent(vm) }
    }

    @Test
    fun themeScaleAndTileColourChosenOnTheScreenAreStoredAndReachTheFlow() {
        show(AppSettingsSnapshot())
        compose.onNodeWithText("Light").performClick()
        // The slider's fraction is cut to a whole percent, as SettingsPatch stores it.
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(100f, 80f..130f)))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(127.6f) }
        // The first Blue circle sets the emphasised tile colour, as the check below shows.
        compose.onAllNodesWithContentDescription("Blue")[0].performScrollTo().performClick()
        // Waits on the view model's flow first, then reads the store once both changes have
        // arrived.
        until { vm.settingsFlow.value.homeTileEmphasizeBgHex == "1565c0" && vm.settingsFlow.value.uiScalePercent == 127 }
        val s = stored()
        assertEquals(listOf("light", 127, "1565c0", ""), listOf(s.theme, s.uiScalePercent, s.homeTileEmphasizeBgHex, s.homeTileNormalBgHex))
        // The screen's caption follows the stored theme.
        compose.onNodeWithText("Theme: light").assertExists()
    }

    @Test
    fun tileResetClearsOnlyTheTileColoursAndUiResetRestoresTheUiDefaults() {
        val custom = AppSettingsSnapshot(brandName = "MINE", theme = "light", uiScalePercent = 120, bgBlurPx = 9,
            homeTileEmphasizeBgHex = "c62828", homeTileSecondaryBgHex = "00695c", matchesRefreshMode = "60s")
        show(custom)
        compose.onNodeWithText("Clear → default").performScrollTo().performClick()
        until { stored().homeTileEmphasizeBgHex.isEmpty() }
        // Whole-snapshot equality: only the two tile colours may change, while brand, theme,
        // scale, blur and refresh mode must stay as set.
        assertEquals(custom.copy(homeTileEmphasizeBgHex = "", homeTileSecondaryBgHex = ""), stored())
        assertEquals("Home tile colors reset to default", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("Reset UI defaults").performScrollTo().performClick()
        until { stored().theme == "dark" }
        // The UI reset returns every field to its default except the brand name and refresh mode,
        // which it keeps.
        assertEquals(AppSettingsSnapshot(brandName = "MINE", matchesRefreshMode = "60s"), stored())
        assertEquals("UI settings reset", ShadowToast.getTextOfLatestToast())
    }
}
