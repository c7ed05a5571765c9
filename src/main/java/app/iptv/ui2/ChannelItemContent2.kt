/*
 * Draws one channel card for a grid slot, looking the channel up by index. It gives
 * ChannelCards.ChannelCard a tap callback and, only for unselected cards, a second callback that
 * also carries the click handler.
 */
package app.iptv.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import com.selsarel.player01.data.library.ChannelItem

internal class ChannelItemContent2(
    private val channels: List<ChannelItem>,
    private val viewModel: IptvLibraryViewModel,
    private val uiState: PlayerViewModel,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val width: Float
) {
    @Composable
    fun ChannelItemContent(idx: Int) {
        val channel = channels[idx]
        val name = channel.name
        val logo = channel.logoUrl
        // Keyed on the view model, channel and player model, so recomposition with the same values
        // keeps the same ChannelItemTap instance.
        val callback = remember(viewModel, channel, uiState) {
            ChannelItemTap(
                viewModel = viewModel,
                channel = channel,
                uiState = uiState,
                kind = 1
            )
        }
        // The card's isSelected argument is the inverse of the selected flag: selected = false
        // gives isSelected = true.
        val target = !selected
        // When selected is true, the prefetch callback is null and no ChannelItemAction is built.
        val prefetchCallback = if (!selected) {
            remember(onClick, viewModel, channel, uiState) {
                ChannelItemAction(
                    onClick = onClick,
                    viewModel = viewModel,
                    channel = channel,
                    uiState = uiState,
                    kind = 3
                )
            }
        } else null
        ChannelCards.ChannelCard(
            name = name,
            logo = logo,
            callback = callback,
            selected = selected,
            isSelected = target,
            prefetchCallback = prefetchCallback,
            cardWidth = Dp(width)
        )
    }
}
