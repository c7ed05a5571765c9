/*
 * Composes single library tabs (the Live TV list, Movies and Sports) with LibraryTestBase's show
 * and panel. It checks that they list the playlist's groups, toggle favourites, reload, mark the
 * playing row and play a tapped item. Expected items are looked up in IptvChannelRegistry, so
 * assertions compare against the loaded playlist rather than fixed ids or URLs. playsIn links a
 * tapped item to PlayerViewModel: the same id, a current media URI equal to the item's streamUrl,
 * and exactly one call of the opened callback.
 */
package app.iptv.ui2

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.isNotSelected
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.iptv.PlayerViewModel
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.library.ChannelItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The library's tabs against the IPTV provider stand-in (stubs/). */
class LibraryTabsTest : LibraryTestBase() {
    /**
     * Only compact differs between tests. The { opened++ } callback counts how often an item was
     * opened.
     */
    private fun liveTv(compact: Boolean) = show { library, player ->
        ChannelListContent(library, player, "", null, { opened++ }, {}, {}, false, compact, true)
    }

    private fun ChannelItem.playsIn(player: PlayerViewModel) {
        assertEquals(id, player.getChannelId())
        // The URI is compared as a string, so a missing media item becomes "null" and fails
        // against the stream URL.
        assertEquals(streamUrl, player.getController().currentMediaItem?.localConfiguration?.uri.toString())
        assertEquals(1, opened)
    }

    /**
     * single throws unless exactly one channel across all groups has this name.
     */
    private fun channel(name: String) = IptvChannelRegistry.currentChannelsByGroup().values.flatten().single { it.name == name }

    @Test
    fun groupsOfThePlaylistListTheirChannelsAndATappedChannelPlays() {
        val (_, player) = liveTv(compact = false)
        compose.onNodeWithText("Kids").assertExists()
        // The first group is selected, so its channels show.
        compose.onNodeWithText("City News").assertExists()
        // Sports here is the live group in the side list, and the next tap plays a channel from
        // it.
        compose.onNodeWithText("Sports").performClick()
        compose.onNodeWithText("Arena Sport 1").performClick()
        channel("Arena Sport 1").playsIn(player)
    }

    @Test
    fun compactListOpensAGroupAndItsHeartTogglesTheFavourite() {
        val (library, _) = liveTv(compact = true)
        compose.onNodeWithText("Kids").performClick()
        // The heart's selected state mirrors the favourite. Tapping the unselected heart adds the
        // channel's id, and tapping the selected one clears it.
        compose.onNode(hasContentDescription("Cartoon Hour") and isNotSelected()).performClick()
        until { library.favoritesState.value == setOf(channel("Cartoon Hour").id) }
        compose.onNode(hasContentDescription("Cartoon Hour") and isSelected()).performClick()
        until { library.favoritesState.value.isEmpty() }
        // Opening Kids in the compact list leaves none of the News group's rows, such as City
        // News, on screen.
        assertEquals(0, compose.onAllNodesWithText("City News").fetchSemanticsNodes().size)
    }

    @Test
    fun moviesListVodGroupsAndATappedTitlePlays() {
        // The { opened++ } callback counts opens, which playsIn checks.
        val (_, player) = show { library, player -> MoviesScreen(library, player, { opened++ }, {}, {}, {}, false, false, false) }
        compose.onNodeWithText("Comedy").assertExists()
        compose.onNodeWithText("Action").performClick()
        compose.onNodeWithText("Night Convoy").performClick()
        // The expected item, with its id and streamUrl, is taken from Action's titles in the
        // registry.
        IptvChannelRegistry.vodInGroupSorted("Action").single { it.name == "Night Convoy" }.playsIn(player)
    }

    @Test
    fun sportsListsTheSportsChannelsAndATappedOnePlays() {
        val (_, player) = panel(3)
        compose.onNodeWithText("Arena Sport 1").assertExists()
        // The Sports panel lists sports channels only, so a news channel such as City News is
        // absent.
        assertEquals(0, compose.onAllNodesWithText("City News").fetchSemanticsNodes().size)
        compose.onNodeWithText("Arena Sport 2").performClick()
        channel("Arena Sport 2").playsIn(player)
    }

    @Test
    fun pullingTheSportsListDownReloadsItWithTheKeywordsFile() {
        val (library, _) = panel(3)
        // The library's own files folder: its application may be an earlier test's (the view model
        // factory keeps the first one).
        File(library.getApplication<Application>().filesDir, "sports_keywords.json").writeText("""{"keywords": ["cartoon"]}""")
        // Before the reload the new keyword file has not been read, so there is no Cartoon Hour
        // row.
        assertEquals(0, compose.onAllNodesWithText("Cartoon Hour").fetchSemanticsNodes().size)
        // Swiping down on the scrollable list reloads it. The keyword cartoon then brings Cartoon
        // Hour into the sports list.
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        until { compose.onAllNodesWithText("Cartoon Hour").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePlayingChannelIsMarkedInTheCompactList() {
        liveTv(compact = true)
        compose.onNodeWithText("News").performClick()
        compose.onNodeWithText("City News").performClick()
        // Waits for idle so the drawn frame shows the selection.
        compose.waitForIdle()
        // Just inside each row's left edge: the playing row's background differs from the other's.
        val view = compose.activity.window.decorView
        // Draws the whole window into an ARGB bitmap the size of the decor view.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        fun rowColour(name: String) = compose.onNodeWithText(name).fetchSemanticsNode().boundsInWindow.let {
            // Samples 4 px inside the row's left edge at its vertical centre. Window coordinates
            // match the bitmap drawn from the decor view.
            bitmap.getPixel(it.left.toInt() + 4, it.center.y.toInt())
        }
        // City News is playing and World Report is not, so their sampled colours must differ.
        assertNotEquals(rowColour("World Report"), rowColour("City News"))
    }
}
