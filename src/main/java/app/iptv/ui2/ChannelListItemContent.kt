/*
 * Draws one channel card for each grid index, like ChannelGridItemContent2, but passes no width.
 * Its SelectChannelAction is built with 1 instead of 0, and is remembered per channel item.
 */
package app.iptv.ui2

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.selsarel.player01.data.library.ChannelItem

class ChannelListItemContent(
    val items: List<ChannelItem>,
    val isActive: Boolean,
    val selectedChannel: MutableState<ChannelItem?>,
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // index must be below items.size, or this lookup throws.
        val item = items[index]
        val name = item.name
        val logoUrl = item.logoUrl
        val onClick = remember(item) { SelectChannelAction(item, selectedChannel, 1) }
        ChannelCard(name, logoUrl, onClick, isActive)
    }
}
