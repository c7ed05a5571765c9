/*
 * Draws one channel card in a lazy list and wires up its actions. The kind flag picks matching
 * variants for the click handler, the focus action and the favorite toggle. The multiSelect flag
 * switches the card between focus-driven selection and a visible favorite toggle. Actions are
 * remembered per item, so recomposition reuses them.
 */
package app.iptv.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.selsarel.player01.data.library.ChannelItem
import app.iptv.PlayerViewModel
import app.iptv.IptvLibraryViewModel

/** Renders one channel card; [kind] 0 selects the first set of action variants, any other value the second. */
class ChannelItemRenderer(
    private val channels: List<ChannelItem>,
    private val multiSelect: Boolean,
    private val viewModel: PlayerViewModel,
    private val onClick: () -> Unit,
    private val favorites: IptvLibraryViewModel,
    private val selectedState: MutableState<String?>,
    private val selectedIds: MutableState<Set<String>>,
    private val kind: Int,
) : ItemRenderer {
    @Composable
    override fun renderItem(scope: LazyItemScope, index: Int) {
        val item = channels[index]
        // Kind 0 passes 2 to the focus action, and any other kind passes 5.
        val streamUrlKind = if (kind == 0) 2 else 5
        val clickAction = remember(multiSelect, item, viewModel, onClick, favorites) {
            ChannelClickHandler(multiSelect, item, viewModel, onClick, favorites, selectedState, if (kind == 0) 0 else 1)
        }
        val selectAction: (() -> Unit)? = if (!multiSelect) {
            remember(onClick, favorites, item, viewModel) {
                SelectChannelAction(onClick, favorites, item, viewModel, streamUrlKind)
            }
        } else null

        // The checked state comes from the shared id set, not from the single selected id.
        val checked = item.id in selectedIds.value
        val onToggle = remember(favorites, item) {
            ToggleFavoriteAction(favorites, item, if (kind == 0) 0 else 1)
        }
        // The card is marked as checking only outside multiSelect, and only when the player's
        // current channel id equals this item's id.
        ChannelCard(
            channel = item,
            onClick = clickAction,
            isFocused = !multiSelect,
            onFocused = selectAction,
            isFavorite = checked,
            onToggleFavorite = onToggle,
            showFavoriteToggle = multiSelect,
            isChecking = !multiSelect && viewModel.getChannelId() == item.id,
        )
    }
}
