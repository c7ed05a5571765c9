/*
 * Drives MainActivity from the dashboard into Settings under Robolectric with native graphics, and
 * checks that choices made there take effect. Accent and Compact UI change drawn pixels and node
 * heights, a background theme changes the window corner, the 60 s refresh mode refetches matches,
 * and Xtream and M3U sources are saved and loaded. Before each test a local licence portal is
 * started and the IPTV server list, credentials and channel registry are reset to demo mode. Every
 * test begins with openSettings, and all waits go through until, which idles the main looper
 * between checks so work posted to it can run.
 */
package app.settings

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.iptv.IptvLibraryViewModel
import app.offMainThread
import app.startPortalFor
import com.selsarel.player01.MainActivity
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.iptv.IptvCredentials
import com.selsarel.player01.data.iptv.IptvCredentialsStore
import com.selsarel.player01.data.iptv.IptvServersStore
import com.selsarel.player01.data.iptv.IptvSourceMode
import com.selsarel.player01.data.iptv.IptvStub
import com.sun.net.httpserver.HttpServer
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** MainActivity → dashboard → Settings, in the trial behind the licence portal stand-in, against the IPTV stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h4000dp")
class SettingsRouteTest {
    /**
     * A new folder for each test, whose root is handed to startPortalFor.
     */
    @get:Rule val data = TemporaryFolder()
    /**
     * Empty rule: each test launches the activity itself through ActivityScenario, and the rule
     * only finds and drives its Compose nodes.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var portal: HttpServer

    /**
     * The stores and the registry outlive a single test in this process, so they are overwritten
     * here to give every test the same demo-mode dashboard with no servers.
     */
    @Before fun startFromAFreshStore() {
        portal = startPortalFor(app, data.root.toPath())
        offMainThread {
            IptvServersStore(app).saveState(IptvServersStore.State())
            IptvCredentialsStore(app).save(IptvCredentials(IptvSourceMode.DEMO, ""))
        }
        IptvChannelRegistry.clearPlaylist()
    }

    /**
     * Stops the portal at once, with no delay for open exchanges.
     */
    @After fun stopPortal() = portal.stop(0)

    /**
     * Polls for up to 15 seconds, idling the main looper on each poll so work posted to it runs
     * between checks.
     */
    private fun until(condition: () -> Boolean) = compose.waitUntil(15_000) { ShadowLooper.idleMainLooper(); condition() }

    private fun waitForText(text: String) = until { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitForToast(text: String) = until { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Returns the scenario once Settings is showing: "Verify activation" marks the dashboard, and
     * the IPTV heading marks the settings list. Callers close the scenario with use.
     */
    private fun openSettings(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also {
        waitForText("Verify activation")
        compose.onNodeWithText("Settings").performClick()
        waitForText("IPTV — M3U / Xtream (live list)")
    }

    /** The window's pixel at [x], [y], or with no [x] a few pixels inside the left edge of the node labelled [text]. */
    private fun ActivityScenario<MainActivity>.pixel(text: String = "", x: Int? = null, y: Int = 0): Int {
        val bounds = if (x == null) compose.onNodeWithText(text).fetchSemanticsNode().boundsInWindow else null
        var colour = 0
        onActivity {
            val view = it.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            // Draws the whole decor view into a new bitmap, so the sample includes the background
            // drawn behind the screens.
            view.draw(Canvas(bitmap))
            // Without x, samples 8 px in from the node's left edge at its vertical centre, inside
            // the node's drawn area; with x, the given coordinates are used as they are.
            colour = if (bounds != null) bitmap.getPixel(bounds.left.toInt() + 8, bounds.center.y.toInt()) else bitmap.getPixel(x!!, y)
        }
        return colour
    }

    /**
     * Height in window pixels, used to compare the compact scale with the normal one.
     */
    private fun heightOf(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInWindow.height

    @Test
    fun accentAndCompactUiChosenInTheSettingsRestyleTheAppAndResetUiDefaultsRestoresThem() {
        openSettings().use { scenario ->
            val sunset = 0xFFC8310A.toInt()
            // Before any change, the Dark option is drawn in the sunset accent colour.
            assertEquals(sunset, scenario.pixel("Dark"))
            val height = heightOf("Dark")
            // Picks the ocean accent by clicking the first node described as ocean; the Dark
            // option must then turn to the ocean colour.
            compose.onAllNodesWithContentDescription("ocean")[0].performClick()
            until { scenario.pixel("Dark") == 0xFF0A6AC8.toInt() }
            compose.onNodeWithText("Compact UI").performClick()
            // Compact UI scales items to 85%: an item 100 px tall must settle within 1.5 px of 85
            // px, which allows for layout rounding to whole pixels.
            until { Math.abs(heightOf("Dark") - height * 0.85f) < 1.5f }
            compose.onNodeWithText("Reset UI defaults").performClick()
            // Reset must bring back both the sunset colour and the exact original height.
            until { scenario.pixel("Dark") == sunset && heightOf("Dark") == height }
        }
    }

    @Test
    fun aBackgroundThemePickedInTheSettingsIsDrawnBehindTheScreens() {
        openSettings().use { scenario ->
            // The bottom right corner of the window, where no settings item reaches.
            val corner = { scenario.pixel(x = 1270, y = 3990) }
            // Sampled before the theme change, so the test only needs the colour to differ, not to
            // match a particular value.
            val before = corner()
            compose.onNodeWithText("midnight").performClick()
            until { corner() != before }
        }
    }

    @Test
    fun everySixtySecondsChosenInTheSettingsRefetchesTheMatchesAfterAMinute() {
        openSettings().use { scenario ->
            compose.onNodeWithText("Every 60s").performClick()
            // The mode caption confirms that the choice was stored and read back before the poll
            // starts.
            waitForText("Mode: 60s")
            lateinit var library: IptvLibraryViewModel
            // Uses the same provider as the activity, so this is the activity's own library view
            // model.
            scenario.onActivity { library = ViewModelProvider(it)[IptvLibraryViewModel::class.java] }
            // The library's start clears the matches once its playlist is loaded; the poll starts after it.
            until { library.statusMessageState.value != null }
            // Starts the live-score loop, whose period comes from the 60 s mode chosen above.
            library.watchLiveScores(true)
            // The first fetch must have finished: matches present and no load in flight.
            until { library.matchesState.value.isNotEmpty() && !library.loadingState.value }
            // Lets the loop read the period and start its wait, and later any fetch come back.
            val settle = { repeat(20) { Thread.sleep(10); ShadowLooper.idleMainLooper() } }
            settle()
            // Emptied by hand so that a later refetch shows up as the list filling again.
            library.matchesState.value = emptyList()
            // Advances the looper clock by 30 s; the 60 s wait must not have ended yet, so the
            // list stays empty.
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
            settle()
            assertTrue(library.matchesState.value.isEmpty())
            // 31 s more brings the total to 61 s, past the 60 s period, so the loop fetches again.
            ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
            until { library.matchesState.value.isNotEmpty() }
            // Turns live-score watching off again before the scenario closes.
            library.watchLiveScores(false)
        }
    }

    private fun storedCredentials() = offMainThread { IptvCredentialsStore(app).read() }

    @Test
    fun anXtreamAccountTypedInTheSettingsIsSavedAndFetchedAndAnEmptyPasswordShowsTheFormsMessage() {
        openSettings().use {
            // Clicks the first node reading Xtream to choose the Xtream source mode.
            compose.onAllNodesWithText("Xtream")[0].performClick()
            compose.onNodeWithText("Host (http://…:port)").performTextInput(IptvStub.base)
            compose.onNodeWithText("User").performTextInput("demo")
            compose.onNodeWithText("Pass").performTextInput("secret")
            compose.onNodeWithText("Save IPTV").performClick()
            // Once the save toast appears, the stored record must hold exactly the host, user and
            // password that were typed.
            waitForToast("IPTV settings saved")
            val saved = storedCredentials()
            assertEquals(listOf(IptvSourceMode.XTREAM, IptvStub.base, "demo", "secret"), listOf(saved.mode, saved.xtreamBaseUrl, saved.xtreamUser, saved.xtreamPass))
            compose.onNodeWithText("Fetch playlist now").performClick()
            // The load is confirmed both by its toast and by the loaded-count caption on the
            // screen.
            waitForToast("Loaded 5 channels")
            waitForText("3 loaded")
            // With the password cleared, the same fetch must stop at the form's required-fields
            // message.
            compose.onNodeWithText("Pass").performTextClearance()
            compose.onNodeWithText("Fetch playlist now").performClick()
            waitForToast("Xtream host, username and password required")
        }
    }

    @Test
    fun theStoredM3uSourceFillsTheFormIsImportedAndTheDemoListEmptiesIt() {
        // Saved before launch, so the form must be filled from the stored source.
        offMainThread { IptvCredentialsStore(app).save(IptvStub.m3u("news.m3u")) }
        openSettings().use {
            // Matches a single node that carries both the field label and the stored URL, so the
            // value belongs to that field.
            until { compose.onAllNodes(hasText("M3U playlist URL") and hasText("${IptvStub.base}/news.m3u")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Import from saved source").performClick()
            waitForToast("Loaded 2 channels")
            waitForText("1 loaded")
            // Importing the demo list empties the loaded channels and must switch the stored mode
            // back to DEMO.
            compose.onNodeWithText("Import demo list").performClick()
            waitForToast("Demo mode — synthetic channels")
            waitForText("0 loaded")
            assertEquals(IptvSourceMode.DEMO, storedCredentials().mode)
        }
    }
}
