/*
 * Adds one lazy-list item per channel to a LazyListScope. mode chooses the setup. A mode of 0 uses
 * ItemKeyProvider with 0 and ChannelListContent2Renderer with 0. Any other value uses
 * ItemKeyProvider with 9 and the renderer with 1.
 */
package app.iptv.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import com.selsarel.player01.data.library.ChannelItem

class LazyChannelListBuilder(
    val items: List<ChannelItem>,
    val enabled: Boolean,
    val listState: PlayerViewModel,
    val onItemClick: () -> Unit,
    val lazyListState: IptvLibraryViewModel,
    val searchQuery: MutableState<String>,
    val selectedChannel: MutableState<ChannelItem?>,
    val mode: Int,
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazy: LazyListScope) {
        // Both branches add items.size entries, so an empty list adds nothing. Keys from
        // ItemKeyProvider must be unique within the list, because Compose lazy lists throw when a
        // key repeats.
        when (mode) {
            0 -> lazy.items(
                count = items.size,
                key = ItemKeyProvider(0, items),
                itemContent = ChannelListContent2Renderer(
                    items, enabled, listState, onItemClick,
                    lazyListState, searchQuery, selectedChannel, 0
                ),
            )
            else -> lazy.items(
                count = items.size,
                key = ItemKeyProvider(9, items),
                itemContent = ChannelListContent2Renderer(
                    items, enabled, listState, onItemClick,
                    lazyListState, searchQuery, selectedChannel, 1
                ),
            )
        }
    }
}
