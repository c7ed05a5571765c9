/*
 * Draws one channel card by index, with a single remembered ChannelItemAction of kind 4 as its tap
 * callback. The card is never marked isSelected and gets no prefetch callback.
 */
package app.iptv.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import com.selsarel.player01.data.library.ChannelItem

internal class ChannelItemRow(
    private val onClick: () -> Unit,
    private val viewModel: IptvLibraryViewModel,
    private val uiState: PlayerViewModel,
    private val channels: List<ChannelItem>,
    private val selected: Boolean
) {
    @Composable
    fun itemContent(idx: Int) {
        val channel = channels[idx]
        val name = channel.name
        val logo = channel.logoUrl
        // onClick is one of the keys, so a new click handler replaces the remembered action
        // instead of leaving the old handler captured.
        val callback = remember(onClick, viewModel, channel, uiState) {
            ChannelItemAction(
                onClick = onClick,
                viewModel = viewModel,
                channel = channel,
                uiState = uiState,
                kind = 4
            )
        }
        // No cardWidth is passed, so ChannelCard's own default applies.
        ChannelCards.ChannelCard(
            name = name,
            logo = logo,
            callback = callback,
            selected = selected,
            isSelected = false,
            prefetchCallback = null
        )
    }
}
