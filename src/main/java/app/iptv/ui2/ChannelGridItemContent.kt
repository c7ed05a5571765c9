/*
 * Draws one channel card in a lazy list cell. It looks the channel up by index in the shared list,
 * wraps click handling in a remembered ChannelSelectAction, and passes the fixed isSelected flag
 * to ChannelCard.
 */
package app.iptv.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import com.selsarel.player01.data.library.ChannelItem

internal class ChannelGridItemContent(
    private val onItemClick: () -> Unit,
    private val onBack: () -> Unit,
    private val channels: MutableState<List<ChannelItem>>,
    private val navigator: IptvLibraryViewModel,
    private val viewModel: PlayerViewModel,
    private val isSelected: Boolean,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within the current list. Reading channels.value here also recomposes
        // the cell when the list is replaced.
        val item = channels.value[index]
        val selection = remember(onItemClick, navigator, item, viewModel, onBack) {
            ChannelSelectAction(onItemClick, navigator, item, viewModel, onBack)
        }
        ChannelCard(item, selection, compact = false, badge = null, selected = isSelected)
    }
}
