/*
 * Runs MainActivity end to end to check the player layer. That covers its PlayerView bound to the
 * controller, the aspect and close buttons, subtitles, recording to a file, next and previous
 * zapping, picture-in-picture, pausing on stop and EPG titles. Most tests go through playing: it
 * launches the activity, opens Live TV, waits for the account's playlist, taps a channel and finds
 * the layer's PlayerView before running the test body. Settings are changed between launches by
 * editing the settings DataStore through PrefsRepository's snapshot read and write. The recording
 * test also starts its own HttpServer to serve a stream that never ends.
 */
package app.player

import app.StandInAppTest
import android.app.Instrumentation
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ActivityScenario
import app.iptv.PlayerViewModel
import app.iptv.jobs.IptvViewModel
import app.iptv.jobs.settingsDataStore
import app.offMainThread
import app.prefs.PrefsRepository
import app.saveAccount
import com.selsarel.player01.MainActivity
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.iptv.IptvStub
import com.selsarel.player01.data.library.ChannelItem
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The player layer of the library screen: view, controls, recording, zapping, PiP, background audio and EPG. */
class PlayerTest : StandInAppTest() {
    /**
     * With substring true, a node matches when its text contains the given piece, as the Loaded
     * status and the recording error need.
     */
    private fun shows(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    /**
     * Reads the stored snapshot, applies change and writes the result back in one DataStore edit,
     * so other fields keep their values. runBlocking returns only after the write.
     */
    private fun setting(change: (app.iptv.jobs.AppSettingsSnapshot) -> app.iptv.jobs.AppSettingsSnapshot) = runBlocking {
        app.settingsDataStore.edit { prefs -> PrefsRepository(app).run { writeSnapshot(prefs, change(readSnapshot(prefs))) } }
    }

    /** Starts the app, opens Live TV and plays [channel]; the test runs with the activity, its player and the layer's view. */
    private fun playing(channel: String = "City News", test: (ActivityScenario<MainActivity>, PlayerViewModel, PlayerView) -> Unit) =
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            until { shows("Live TV") }
            compose.onNodeWithText("Live TV").performClick()
            // The account's playlist, not the one an earlier test left in the registry.
            until { shows(channel) && shows("Loaded ", substring = true) }
            lateinit var player: PlayerViewModel
            // The activity-scoped PlayerViewModel, the same one the screen plays through.
            scenario.onActivity { player = ViewModelProvider(it)[PlayerViewModel::class.java] }
            compose.onNodeWithText(channel).performClick()
            until { player.getChannelId() != null }
            var view: PlayerView? = null
            // The view may be attached a few frames after playback starts. Width over 400 px
            // filters out narrower PlayerViews.
            until {
                scenario.onActivity { view = it.window.decorView.playerViews().firstOrNull { v -> v.width > 400 } }
                view != null
            }
            test(scenario, player, view!!)
        }

    /**
     * Depth-first search of the view tree. A PlayerView's own children are not searched.
     */
    private fun View.playerViews(): List<PlayerView> = when (this) {
        is PlayerView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).playerViews() }
        else -> emptyList()
    }

    @Test
    fun theLayerInflatesThePlayerViewBoundToTheControllerAndTracksItsControllerVisibility() = playing { scenario, player, view ->
        until { view.player === player.getController() }
        // Inflating this layout resource id without a parent must give a PlayerView at its root.
        scenario.onActivity { assertTrue(LayoutInflater.from(it).inflate(2131558522, null) is PlayerView) }
        view.useController = true
        view.showController()
        // Showing and then hiding the view's controller must each be reflected in
        // isControllerVisible.
        until { player.isControllerVisible() }
        view.hideController()
        until { !player.isControllerVisible() }
    }

    @Test
    fun aspectCyclesTheResizeModeAndCloseStopsPlayback() = playing { _, player, view ->
        compose.onNodeWithContentDescription("Aspect: Fit").performClick()
        // One press moves the aspect on from Fit: the view's resizeMode becomes 4, and the
        // button's label then reads Zoom.
        until { view.resizeMode == 4 }
        compose.onNodeWithContentDescription("Aspect: Zoom").assertExists()
        compose.onNodeWithContentDescription("Close").performClick()
        // Close clears both the view model's channel id and the controller's media items.
        until { player.getChannelId() == null && view.player?.mediaItemCount == 0 }
    }

    @Test
    fun subtitlesOffDisablesTheTextTracks() = playing { _, player, _ ->
        compose.onNodeWithContentDescription("Subtitles").performClick()
        compose.onNodeWithText("Subtitles off").performClick()
        until { !shows("Subtitles off") }
        // The text track type must appear in the controller's disabled track types.
        assertTrue(C.TRACK_TYPE_TEXT in player.getController().trackSelectionParameters.disabledTrackTypes)
    }

    @Test
    fun recordWritesTheStreamToItsFileAStreamThatFailsShowsItsErrorAndASecondPressStops() {
        playing { _, player, _ ->
            compose.onNodeWithContentDescription("Record live stream").performClick()
            // A null job fails this check because null is not false, so the wait lasts until the
            // job exists and has finished.
            until { player.recordingPath.value != null && player.jobHolder.job?.isActive == false }
            val file = File(player.recordingPath.value!!)
            // The whole stream reached the file: 188 * 32 = 6016 bytes.
            assertEquals(188 * 32, file.length())
            // The stand-in's stream ends, and the recording with it.
            until { !player.started.value }
            // The file starts with the stream's first byte, 0x47.
            assertEquals(0x47, file.readBytes()[0].toInt())
        }
        playing { scenario, player, _ ->
            val offline = (0 until IptvChannelRegistry.totalCount()).mapNotNull { IptvChannelRegistry.channelAt(it) }.first { it.name == "Arena Sport 2" }
            // playChannel is called on the activity's thread.
            scenario.onActivity { player.playChannel(offline) }
            compose.onNodeWithContentDescription("Record live stream").performClick()
            until { shows("Recording failed: HTTP 404", substring = true) }
        }
        // A live stream that does not end: a second press stops its recording.
        val live = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Headers with length 0 make HttpServer send a chunked body of unknown length. The handler
        // writes 188-byte blocks, each starting with 0x47 and filled with -1 bytes, one every 10
        // ms. The loop ends only when a write fails, and runCatching absorbs that failure before
        // the exchange is closed.
        live.createContext("/live.ts") { ex ->
            ex.sendResponseHeaders(200, 0)
            runCatching { while (true) { ex.responseBody.write(ByteArray(188) { if (it == 0) 0x47 else -1 }); ex.responseBody.flush(); Thread.sleep(10) } }
            ex.close()
        }
        // A cached pool gives each endless response its own thread, so a blocked handler does not
        // hold up other requests.
        live.executor = Executors.newCachedThreadPool()
        live.start()
        try {
            playing { scenario, player, _ ->
                scenario.onActivity { player.playChannel(ChannelItem("live", "Live", "News", "http://127.0.0.1:${live.address.port}/live.ts")) }
                compose.onNodeWithContentDescription("Record live stream").performClick()
                // Waits until bytes have arrived, so the second press stops a recording that is
                // still running.
                until { player.recordingPath.value?.let { File(it).length() > 0 } == true }
                val recording = player.jobHolder.job!!
                compose.onNodeWithContentDescription("Record live stream").performClick()
                // After the second press, the job is cleared, started is false and the job
                // captured earlier has completed.
                until { player.jobHolder.job == null && !player.started.value && recording.isCompleted }
                val length = File(player.recordingPath.value!!).length()
                // The file length must not change over 300 ms, which shows nothing is written
                // after the stop while the server keeps sending.
                Thread.sleep(300)
                assertEquals(length, File(player.recordingPath.value!!).length())
            }
        } finally {
            // Stopped in finally, so the server is shut down even when an assertion fails.
            live.stop(0)
        }
    }

    @Test
    fun nextAndPreviousFromTheViewsControllerSwitchChannel() = playing { _, player, view ->
        val start = IptvChannelRegistry.indexOfChannelId(player.getChannelId()!!)
        assertTrue(view.player!!.isCommandAvailable(Player.COMMAND_SEEK_TO_NEXT))
        view.player!!.seekToNext()
        // The view's next and previous commands follow the registry's channel order, one index
        // each way. The ?: "" keeps the lookup valid while no channel is set during the switch.
        until { IptvChannelRegistry.indexOfChannelId(player.getChannelId() ?: "") == start + 1 }
        view.player!!.seekToPrevious()
        until { IptvChannelRegistry.indexOfChannelId(player.getChannelId() ?: "") == start }
    }

    @Test
    fun theMenuAndAutoPipOnHomeEnterPictureInPicture() {
        playing { scenario, _, _ ->
            compose.onNodeWithContentDescription("More").performClick()
            compose.onNodeWithText("Picture in picture").performClick()
            // The menu item must have put the activity in picture-in-picture mode by the time
            // onActivity runs.
            scenario.onActivity { assertTrue(it.isInPictureInPictureMode) }
        }
        // Changed between launches, so the next launch starts with automatic picture-in-picture
        // on.
        setting { it.copy(autoPipOnUserLeave = true) }
        playing { scenario, _, _ ->
            scenario.onActivity {
                assertFalse(it.isInPictureInPictureMode)
                // Sends the user-leaving callback, as leaving for Home would, and with the setting
                // on this must enter picture-in-picture.
                Instrumentation().callActivityOnUserLeaving(it)
                assertTrue(it.isInPictureInPictureMode)
            }
        }
    }

    @Test
    fun playbackPausesWhenTheActivityStopsUnlessBackgroundAudioIsOn() {
        playing { scenario, player, _ ->
            scenario.moveToState(Lifecycle.State.CREATED)
            // Moving to CREATED stops the activity. With default settings, playWhenReady must then
            // be false.
            assertFalse(player.primaryPlayer!!.playWhenReady)
        }
        setting { it.copy(continuePlaybackInBackground = true) }
        playing { scenario, player, _ ->
            // The stored switch has reached the activity's settings before it stops.
            until { var on = false; scenario.onActivity { on = ViewModelProvider(it)[IptvViewModel::class.java].settingsFlow.value.continuePlaybackInBackground }; on }
            scenario.moveToState(Lifecycle.State.CREATED)
            // With background audio on, the same stop leaves playWhenReady true.
            assertTrue(player.primaryPlayer!!.playWhenReady)
        }
    }

    @Test
    fun theEpgAddressGivenInSettingsShowsTheProgrammeOnAirInTheLiveTvPanel() {
        // The guide address on IptvStub's base URL, with a query string attached.
        val url = "${IptvStub.base}/xmltv.php?username=demo&password=secret"
        // The guide is matched on the channels' tvg-id, which M3U playlists carry.
        saveAccount(app, IptvStub.m3u("news.m3u"))
        ActivityScenario.launch(MainActivity::class.java).use {
            until { shows("Settings") }
            compose.onNodeWithText("Settings").performClick()
            until { compose.onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty() }
            // The EPG field may lie outside the visible area, so the first scrollable container is
            // scrolled until it is on screen.
            compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("EPG XML URL"))
            compose.onNode(hasSetTextAction() and hasText("EPG XML URL")).performTextInput(url)
            // The typed address must reach PrefsRepository's stored epgXmlUrl before the activity
            // closes.
            until { offMainThread { PrefsRepository(app).prefsFlow.first().epgXmlUrl } == url }
        }
        // The expected title depends on the current UTC hour. Before 12:00 it is Morning
        // Headlines, otherwise Evening Bulletin, so 09:30 UTC expects Morning Headlines.
        val title = if (LocalTime.now(ZoneOffset.UTC).hour < 12) "Morning Headlines" else "Evening Bulletin"
        playing { _, _, _ ->
            // Playing a channel closes the panel; the Live TV tab opens it again.
            compose.onNode(hasText("Live TV") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
            // The programme on air shows in the Live TV list with an EPG: prefix.
            until { shows("EPG: $title") }
        }
    }
}
