package app.iptv.ui2

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isNotSelected
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import com.selsarel.player01.MainActivity
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.iptv.IptvCredentialsStore
import com.selsarel.player01.data.iptv.IptvServerEntry
import com.selsarel.player01.data.iptv.IptvServersStore
import com.selsarel.player01.data.iptv.IptvStub
import com.selsarel.player01.data.library.ChannelItem
import com.selsarel.player01.data.library.LibraryBrowsePreferences
import app.offMainThread
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The library's tabs against the IPTV provider stand-in (stubs/). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h2000dp")
class LibraryTabsTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    private var opened = 0

    @Before fun xtreamAccountAndEmptyLibrary() {
        val activity = compose.activity
        offMainThread {
            LibraryBrowsePreferences(activity).apply { setFavorites(emptySet()); setBouquetOrder(emptyList()) }
            IptvCredentialsStore(activity).save(IptvStub.xtream())
            // IptvViewModel syncs the credentials from the active saved server when it starts.
            val server = IptvServerEntry.fromCredentials(IptvStub.xtream())
            IptvServersStore(activity).saveState(IptvServersStore.State(listOf(server), server.id))
        }
    }

    private fun until(condition: () -> Boolean) = compose.waitUntil(15_000) { ShadowLooper.idleMainLooper(); condition() }

    private fun show(
        content: @Composable (IptvLibraryViewModel, PlayerViewModel) -> Unit,
    ): Pair<IptvLibraryViewModel, PlayerViewModel> {
        // Scoped to the activity, so they are cleared, and the players released, when it ends.
        val library = ViewModelProvider(compose.activity)[IptvLibraryViewModel::class.java]
        until { library.statusMessageState.value != null && !library.vodLoadingState.value }
        val player = ViewModelProvider(compose.activity)[PlayerViewModel::class.java]
        compose.activity.setContent { content(library, player) }
        return library to player
    }

    private fun liveTv(compact: Boolean) = show { library, player ->
        ChannelListContent(library, player, "", null, { opened++ }, {}, {}, false, compact, true)
    }

    private fun ChannelItem.playsIn(player: PlayerViewModel) {
        assertEquals(id, player.getChannelId())
        assertEquals(streamUrl, player.getController().currentMediaItem?.localConfiguration?.uri.toString())
        assertEquals(1, opened)
    }

    private fun channel(name: String) = IptvChannelRegistry.currentChannelsByGroup().values.flatten().single { it.name == name }

    @Test
    fun groupsOfThePlaylistListTheirChannelsAndATappedChannelPlays() {
        val (_, player) = liveTv(compact = false)
        compose.onNodeWithText("Kids").assertExists()
        // The first group is selected, so its channels show.
        compose.onNodeWithText("City News").assertExists()
        compose.onNodeWithText("Sports").performClick()
        compose.onNodeWithText("Arena Sport 1").performClick()
        channel("Arena Sport 1").playsIn(player)
    }

    @Test
    fun compactListOpensAGroupAndItsHeartTogglesTheFavourite() {
        val (library, _) = liveTv(compact = true)
        compose.onNodeWithText("Kids").performClick()
        compose.onNode(hasContentDescription("Cartoon Hour") and isNotSelected()).performClick()
        until { library.favoritesState.value == setOf(channel("Cartoon Hour").id) }
        compose.onNode(hasContentDescription("Cartoon Hour") and isSelected()).performClick()
        until { library.favoritesState.value.isEmpty() }
        assertEquals(0, compose.onAllNodesWithText("City News").fetchSemanticsNodes().size)
    }

    @Test
    fun moviesListVodGroupsAndATappedTitlePlays() {
        val (_, player) = show { library, player -> MoviesScreen(library, player, { opened++ }, {}, {}, {}, false, false, false) }
        compose.onNodeWithText("Comedy").assertExists()
        compose.onNodeWithText("Action").performClick()
        compose.onNodeWithText("Night Convoy").performClick()
        IptvChannelRegistry.vodInGroupSorted("Action").single { it.name == "Night Convoy" }.playsIn(player)
    }

    @Test
    fun sportsListsTheSportsChannelsAndATappedOnePlays() {
        val (_, player) = show { library, player -> showSportsSection(library, player, "", { opened++ }, true) }
        compose.onNodeWithText("Arena Sport 1").assertExists()
        assertEquals(0, compose.onAllNodesWithText("City News").fetchSemanticsNodes().size)
        compose.onNodeWithText("Arena Sport 2").performClick()
        channel("Arena Sport 2").playsIn(player)
    }
}
