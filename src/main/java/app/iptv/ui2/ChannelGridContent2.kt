/*
 * Acts as the grid-content lambda: it adds one cell per channel to a LazyGridScope, keys cells
 * through ItemKeyProvider, and builds each cell from the shared list, layout flags and selection
 * state.
 */
package app.iptv.ui2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import com.selsarel.player01.data.library.ChannelItem

class ChannelGridContent2(
    private val items: List<ChannelItem>,
    private val isCompact: Boolean,
    private val spacing: Float,
    private val selectedItem: MutableState<ChannelItem?>,
) : (LazyGridScope) -> Unit {

    override fun invoke(lazyList: LazyGridScope) {
        // The count comes from items.size, so an empty list adds no cells.
        lazyList.items(
            count = items.size,
            key = ItemKeyProvider(8, items),
            itemContent = { index ->
                ChannelGridItemContent2(items, isCompact, spacing, selectedItem)(this, index)
            },
        )
    }
}
