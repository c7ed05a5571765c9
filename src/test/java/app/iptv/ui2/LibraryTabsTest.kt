package app.iptv.ui2

import androidx.compose.ui.test.hasContentDescription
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
import org.junit.Test

/** The library's tabs against the IPTV provider stand-in (stubs/). */
class LibraryTabsTest : LibraryTestBase() {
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
