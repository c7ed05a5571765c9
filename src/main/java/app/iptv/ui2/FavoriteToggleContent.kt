/*
 * Serves as two different one-argument lambdas selected by kind. Kind 0 comes from the (Boolean,
 * ChannelItem) constructor and writes an add or remove favorites label into the semantics
 * contentDescription. Kind 1 comes from the (MutableState, Boolean) constructor and adds one
 * LiveMatchBanner per element of the state's list to a LazyListScope. item is typed Any so both
 * constructors can share it, and invoke casts it back according to kind.
 */
package app.iptv.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.iptv.ui.StateSetter
import com.selsarel.player01.LiveMatchUi
import com.selsarel.player01.data.library.ChannelItem

class FavoriteToggleContent : (Any?) -> Unit {
    private val kind: Int
    private val item: Any
    private val isFavorite: Boolean

    constructor(items: MutableState<*>, isFavorite: Boolean) {
        this.kind = 1
        this.item = items
        this.isFavorite = isFavorite
    }

    constructor(isFavorite: Boolean, item: ChannelItem) {
        this.kind = 0
        this.isFavorite = isFavorite
        this.item = item
    }

    override fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                val semanticsScope = scope as SemanticsPropertyReceiver
                val channel = item as ChannelItem
                // For a channel named News 24, isFavorite true yields "Remove News 24 from
                // favorites" and false yields "Add News 24 to favorites".
                val label = if (isFavorite) {
                    "Remove ${channel.name} from favorites"
                } else {
                    "Add ${channel.name} to favorites"
                }
                semanticsScope.contentDescription = label
            }
            else -> {
                val listScope = scope as LazyListScope
                @Suppress("UNCHECKED_CAST")
                val items = item as MutableState<Any?>
                // The count is read once here, while each item reads items.value again, so the
                // list must still hold at least size entries when items are composed. StateSetter
                // supplies the item key, which LazyListScope requires to be unique.
                val size = (items.value as List<*>).size
                // Each match is a banner; isFavorite is its TV mode.
                @Suppress("UNCHECKED_CAST")
                listScope.items(size, StateSetter(items, 26) as (Int) -> Any) { index ->
                    LiveMatchBanner((items.value as List<LiveMatchUi>)[index], isFavorite)
                }
            }
        }
    }
}
