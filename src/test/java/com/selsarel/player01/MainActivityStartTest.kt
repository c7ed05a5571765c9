/*
 * Launches MainActivity as a user would, with a local licence portal started for each test, and
 * checks where the start leads. Covered are the dashboard with its tiles and activation code, a
 * tile colour chosen in Settings, the lock screen once the trial is over, an update offer read
 * from a manifest the portal serves, the preview of a playing channel, and the Update tile
 * reloading the active server's playlist. Tests that need a starting state write it before launch.
 * Waits idle the main looper on each poll. colourOf samples a rendered pixel of a labelled node,
 * and findPlayerView searches the view tree for the preview's player view.
 */
package com.selsarel.player01

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.core.content.edit
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.iptv.PlayerViewModel
import app.offMainThread
import app.startPortalFor
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.settingsDataStore
import app.prefs.PrefsRepository
import app.theme.ColorTokens
import com.selsarel.player01.data.ActivationCodeStore
import com.selsarel.player01.data.iptv.IptvStub
import com.selsarel.player01.data.library.ChannelItem
import com.sun.net.httpserver.HttpServer
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
import com.selsarel.player01.data.iptv.IptvServerEntry
import com.selsarel.player01.data.iptv.IptvServersStore

/**
 * The start: MainActivity, as launched, through LibraryRootScreen and the entitlement gate, against
 * the licence portal stand-in. The README's start command runs the first test, which saves the
 * settled first screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp")
class MainActivityStartTest {
    /**
     * A new folder for each test, whose root is handed to startPortalFor.
     */
    @get:Rule val data = TemporaryFolder()
    @get:Rule val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var portal: HttpServer

    /**
     * Each test gets its own portal over its own folder; it is stopped with no grace period
     * afterwards.
     */
    @Before fun pointTheAppAtThePortal() {
        portal = startPortalFor(app, data.root.toPath())
    }

    @After fun stopPortal() = portal.stop(0)

    /**
     * Waits up to 15 s, idling the main looper on each poll so that work posted to it can make
     * progress.
     */
    private fun waitForText(text: String) = compose.waitUntil(15_000) {
        ShadowLooper.idleMainLooper()
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun startShowsTheDashboardWithItsTilesAndTheSettingsTileOpensTheSettings() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val code = ActivationCodeStore(app).getCode()
            // The device's activation code must appear on the dashboard beside the tile labels;
            // each text is awaited in turn.
            listOf("Live TV", "Add server", "Settings", "Verify activation", code).forEach(::waitForText)
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // Saves the settled first screen as a PNG at full quality, under target relative
                // to the working directory.
                File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            compose.onNodeWithText("Settings").performClick()
            // The theme caption confirms that Settings opened.
            waitForText("Theme: dark")
        }
    }

    /** The colour drawn a few pixels inside the left edge of the tile or button labelled [text]. */
    private fun ActivityScenario<MainActivity>.colourOf(text: String): Int {
        val bounds = compose.onNodeWithText(text).fetchSemanticsNode().boundsInWindow
        var colour = 0
        onActivity {
            val view = it.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // Samples 8 px in from the left edge at the vertical centre, inside the tile's drawn
            // area.
            colour = bitmap.getPixel(bounds.left.toInt() + 8, bounds.center.y.toInt())
        }
        return colour
    }

    @Test
    fun aTileColourChosenInTheSettingsShowsOnTheTilesThatItsLabelNames() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitForText("Verify activation")
            compose.onNodeWithText("Settings").performClick()
            // Scrolls the settings list to the row's caption first, so that the colour circles
            // near it are composed and can be found.
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Verify / Settings tiles"))
            // Each of the three colour rows has a Green circle; the second row is "Verify / Settings tiles".
            compose.onAllNodesWithContentDescription("Green")[1].performScrollTo().performClick()
            // Back leaves Settings for the dashboard.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitForText("Verify activation")
            val green = 0xFF2E7D32.toInt()
            // Waits until the chosen green is drawn on the Settings tile; Verify activation must
            // then show it too, since the row's caption names both tiles.
            compose.waitUntil(15_000) { ShadowLooper.idleMainLooper(); scenario.colourOf("Settings") == green }
            assertEquals(green, scenario.colourOf("Verify activation"))
            // The other tiles keep the default red that the settings' caption promises.
            val red = ColorTokens.accent.toArgb()
            assertEquals(listOf(red, red), listOf(scenario.colourOf("Live TV"), scenario.colourOf("Add server")))
        }
    }

    @Test
    fun afterTheTrialTheStartShowsTheLockScreenInstead() {
        // Backdates the trial start by 4 days before launch: 4 × 24 × 60 × 60 × 1000 = 345,600,000
        // ms before now.
        app.getSharedPreferences("01player_entitlement", 0).edit {
            putLong("trial_start_ms", System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000)
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("The trial has ended. Activate this device to continue.")
            // The lock screen replaces the dashboard, so the Live TV tile must be absent.
            compose.onNodeWithText("Live TV").assertDoesNotExist()
        }
    }

    @Test
    fun aNewerBuildInTheUpdateManifestIsOfferedAndLaterStoresItAsDismissed() {
        val manifest = """{"versionCode":7,"versionName":"2.7","apkUrl":"http://127.0.0.1/app.apk","releaseNotes":"Faster zapping"}"""
        // Served from the portal's own server and port; a response length of 0 sends the body
        // chunked.
        portal.createContext("/update.json") { ex ->
            ex.sendResponseHeaders(200, 0)
            ex.responseBody.use { it.write(manifest.toByteArray()) }
        }
        val base = "http://127.0.0.1:${portal.address.port}"
        // Points the licence, setup and manifest URLs at the portal before launch, so the start-up
        // check fetches this manifest.
        runBlocking {
            app.settingsDataStore.edit {
                PrefsRepository(app).writeSnapshot(it, AppSettingsSnapshot(licenseApiBase = base, publicSetupBase = base, updateManifestUrl = "$base/update.json"))
            }
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            // The offer text is built from the manifest's versionName 2.7 and versionCode 7.
            waitForText("Version 2.7 (build 7) is ready to install.")
            compose.onNodeWithText("Faster zapping").assertExists()
            compose.onNodeWithText("Later").performClick()
            // Later must store 7 as the last dismissed version code, read back through the prefs
            // flow.
            compose.waitUntil(15_000) {
                ShadowLooper.idleMainLooper()
                offMainThread { PrefsRepository(app).prefsFlow.first().lastDismissedUpdateVersionCode } == 7
            }
            // After Later, the offer's title is gone.
            compose.onNodeWithText("Update available").assertDoesNotExist()
        }
    }

    @Test
    fun aPlayingChannelIsPreviewedOverTheDashboard() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitForText("Live TV")
            lateinit var player: PlayerViewModel
            scenario.onActivity {
                player = ViewModelProvider(it)[PlayerViewModel::class.java]
                // Plays on the activity's own PlayerViewModel, taken from the same provider, with
                // a channel whose URL points at IptvStub's base.
                player.playChannel(ChannelItem("101", "City News", "News", "${IptvStub.base}/live/demo/secret/101.ts"))
            }
            var preview: PlayerView? = null
            compose.waitUntil(15_000) {
                ShadowLooper.idleMainLooper()
                // The window's view tree is searched again on each poll until a PlayerView
                // appears.
                scenario.onActivity { preview = it.window.decorView.findPlayerView() }
                preview != null
            }
            // The preview must be bound to the same controller that the view model plays on.
            assertSame(player.getController(), preview!!.player)
        }
    }

    @Test
    fun theUpdateTileReloadsTheActiveServersPlaylist() {
        runBlocking {
            // An active server built from Xtream credentials is saved before launch, so the Update
            // tile has a playlist to reload.
            val server = IptvServerEntry.fromCredentials(IptvStub.xtream())
            IptvServersStore(app).saveState(IptvServersStore.State(listOf(server), server.id))
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("Update")
            compose.onNodeWithText("Update").performClick()
            // The reload is judged by its toast.
            compose.waitUntil(15_000) { ShadowLooper.idleMainLooper(); ShadowToast.getTextOfLatestToast() == "Playlist updated from server" }
        }
    }

    /**
     * Depth-first search through the children in order, returning the first PlayerView found, or
     * null when the tree has none.
     */
    private fun View.findPlayerView(): PlayerView? = when (this) {
        is PlayerView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findPlayerView() }
        else -> null
    }
}
