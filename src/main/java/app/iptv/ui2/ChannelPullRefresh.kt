/*
 * Builds the body of the sports channel list as a lambda for a pull-to-refresh box. It picks one
 * of four views from the loading flag, the playlist channel count and the filtered channel list.
 * The count is checked before the list, so a playlist with nothing in it gets the setup hint,
 * while a non-empty playlist with no match gets the sports hint. The list view passes the channel
 * data and the shared focus and favorite states to ChannelListItems.
 */
package app.iptv.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel

/**
 * Content of the sports channel list's pull-to-refresh box: a spinner while the
 * playlist loads, hints when there is nothing to show, else the channel list.
 */
fun channelPullRefreshContent(
    channels: List<Any>,
    isTv: Boolean,
    player: PlayerViewModel,
    onChannelOpened: () -> Unit,
    viewModel: IptvLibraryViewModel,
    focusedChannel: MutableState<Any?>,
    loading: MutableState<Boolean>,
    channelCount: MutableState<Int>,
    favoriteIds: MutableState<Any?>,
): @Composable BoxScope.() -> Unit = {
    val isLoading = loading.value
    if (isLoading && channelCount.value == 0) {
        // The spinner replaces the content only while nothing has loaded yet. For example, loading
        // true with a count of 3 and an empty list falls through to the no-match hint instead.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(color = LoadingIndicatorColor)
        }
    } else if (channelCount.value == 0) {
        Box(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "No channels. Add an M3U or Xtream URL in server settings, then pull to refresh.",
                color = Color.White.copy(alpha = 0.88f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    } else if (channels.isEmpty()) {
        // Reached only when the count is above zero, so this text means the playlist has channels
        // but none of them are in the list passed in.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "No sports channels matched this playlist. Try search or another group in Live TV.",
                modifier = Modifier.padding(16.dp),
                color = Color.White.copy(alpha = 0.88f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    } else {
        // The item builder is kept across recompositions and rebuilt only when one of these six
        // keys changes.
        val listContent = remember(channels, isTv, player, onChannelOpened, viewModel, focusedChannel) {
            ChannelListItems(channels, isTv, player, onChannelOpened, viewModel, favoriteIds, focusedChannel, 1)
        }
        // Clipping rounds the list's corners, so items scrolling past the edges are cut off at the
        // 8dp curve.
        LazyColumn(
            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            content = listContent,
        )
    }
}
