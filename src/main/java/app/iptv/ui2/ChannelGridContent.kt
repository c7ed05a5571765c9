/*
 * Fills a lazy grid with one ChannelItemRow card per channel, with item keys from
 * GridItemsProvider(5, ...). Unlike ChannelGridBuilder, it passes no card width.
 */
package app.iptv.ui2

import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.selsarel.player01.data.library.ChannelItem

internal class ChannelGridContent(
    private val onClick: () -> Unit,
    private val viewModel: IptvLibraryViewModel,
    private val uiState: PlayerViewModel,
    private val channels: List<ChannelItem>,
    private val selected: Boolean
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // The item count and the row's index both come from the same list, so every idx is in
        // bounds as long as the list is unchanged.
        scope.items(channels.size, key = GridItemsProvider(5, channels)) { idx ->
            ChannelItemRow(
                onClick = onClick,
                viewModel = viewModel,
                uiState = uiState,
                channels = channels,
                selected = selected
            ).itemContent(idx)
        }
    }
}
