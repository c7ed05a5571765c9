/*
 * Draws one channel card for each grid index. It looks up the channel at that index and gives the
 * card the fixed width passed in as a float. Each card gets a click action remembered per channel.
 */
package app.iptv.ui2

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.selsarel.player01.data.library.ChannelItem

class ChannelGridItemContent2(
    val items: List<ChannelItem>,
    val isActive: Boolean,
    val itemWidth: Float,
    val selectedChannel: MutableState<ChannelItem?>,
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // index must be below items.size, or this lookup throws.
        val item = items[index]
        val name = item.name
        val logoUrl = item.logoUrl
        val onClick = remember(item) { SelectChannelAction(item, selectedChannel, 0) }
        ChannelCard(name, logoUrl, onClick, isActive, itemWidth = itemWidth.dp)
    }
}
