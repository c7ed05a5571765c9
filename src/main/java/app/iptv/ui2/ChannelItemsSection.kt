/*
 * Renders one group row from the id list and attaches group tap handling. The click handler is
 * built through the group constructor, so taps run the select-and-count logic against the shared
 * selected, last-tapped and counter states. In multiSelect mode a further focus callback over the
 * same states is added.
 */
package app.iptv.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.iptv.ui.IptvActionCallback

/** Renders the channel group row at a list index, with a select action when [multiSelect] is set. */
class ChannelItemsSection(
    private val channelIds: List<String>,
    private val multiSelect: Boolean,
    private val onClick: () -> Unit,
    private val itemWidth: Float,
    private val selectedState: MutableState<String?>,
    private val favoritesState: MutableState<String?>,
    private val countState: MutableIntState,
) : ItemRenderer {
    @Composable
    override fun renderItem(scope: LazyItemScope, index: Int) {
        val channelId = channelIds[index]
        // Selection compares the raw id with the shared state, with no prefix added.
        val isSelected = channelId == selectedState.value
        val logoUrl = findGroupLogoUrl(channelId)
        val clickAction = remember(channelId, multiSelect, onClick) {
            ChannelClickHandler(channelId, multiSelect, onClick, selectedState, favoritesState, countState)
        }
        val selectAction: (() -> Unit)? = if (multiSelect) {
            remember(channelId) { IptvActionCallback(channelId, selectedState, favoritesState, countState) }
        } else null
        ChannelRow(channelId, isSelected, logoUrl, clickAction, itemWidth, multiSelect, selectAction)
    }
}
