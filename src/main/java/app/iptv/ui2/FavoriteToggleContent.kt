package app.iptv.ui2

import app.iptv.ui.StateItemKey
import com.selsarel.player01.data.library.ChannelItem

/**
 * The constructor fixes the kind. Kind 0 sets the favourite label for one channel, and kind 1
 * lists the items held by a state holder.
 */
class FavoriteToggleContent : (Any?) -> Unit {
    private val kind: Int
    private val item: Any
    private val isFavorite: Boolean

    constructor(items: S.W_2<*>, isFavorite: Boolean) {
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
                val semanticsScope = scope as J0.i_2
                val channel = item as ChannelItem
                // For a channel named "News HD", the label reads "Add News HD to favorites", or
                // "Remove News HD from favorites" when already a favourite.
                val label = if (isFavorite) {
                    "Remove ${channel.name} from favorites"
                } else {
                    "Add ${channel.name} to favorites"
                }
                J0.t_2.d(semanticsScope, label)
            }
            else -> {
                val listScope = scope as A.i_2
                val items = item as S.W_2<*>
                // The count is read from items.value on each call, so that value must be a List.
                // Anything else throws ClassCastException.
                val size = (items.value as List<*>).size
                A.i_2.Q(
                    listScope,
                    size,
                    StateItemKey(items, 26),
                    a0.a_2(-761197889, StateListItems(items, isFavorite), true)
                )
            }
        }
    }
}
