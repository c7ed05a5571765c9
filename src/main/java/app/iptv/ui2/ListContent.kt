/*
 * Adds one lazy-list row for each entry in items. Each row is drawn by ChannelGridItemContent,
 * which gets its index and the whole list state, so it reads its own entry.
 */
package app.iptv.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel

fun LazyListScope.ListContent(
    items: MutableState<List<Any>>,
    onClick: () -> Unit,
    playerViewModel: PlayerViewModel,
    onLongClick: () -> Unit,
    selectionMode: Boolean,
    libraryViewModel: IptvLibraryViewModel
) {
    val itemCount = items.value.size

    // Keys come from toString(), so entries must give distinct strings, because lazy list keys
    // must be unique.
    items(count = itemCount, key = { index -> items.value[index].toString() }) { index ->
        ChannelGridItemContent(
            index = index,
            onItemClick = onClick,
            onBack = onLongClick,
            channels = items,
            viewModel = libraryViewModel,
            navigator = playerViewModel,
            isSelected = selectionMode
        )
    }
}
