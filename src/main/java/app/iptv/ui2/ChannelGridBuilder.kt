/*
 * Fills a lazy grid with one card per channel. Item keys come from GridItemsProvider(6, ...), and
 * each item gets a ChannelItemContent2 that receives the shared width, selection flag and
 * handlers.
 */
package app.iptv.ui2

import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.selsarel.player01.data.library.ChannelItem

internal class ChannelGridBuilder(
    private val channels: List<ChannelItem>,
    private val viewModel: IptvLibraryViewModel,
    private val uiState: PlayerViewModel,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val width: Float
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // An empty channel list yields zero items. idx runs from 0 until channels.size, and
        // ChannelItemContent2 uses it to index the same list.
        scope.items(channels.size, key = GridItemsProvider(6, channels)) { idx ->
            ChannelItemContent2(
                channels = channels,
                viewModel = viewModel,
                uiState = uiState,
                selected = selected,
                onClick = onClick,
                width = width
            ).ChannelItemContent(idx)
        }
    }
}
