/*
 * Renders one group chip at a fixed height taken from the spacing value and ties its focus to a
 * selection toggle for that group's node id.
 */
package app.iptv.ui2

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Group chip of a given height; a group's node id is its name prefixed with "iptv:". */
class IptvGroupItem(
    private val channelIds: List<String>,
    private val groupTitle: String,
    private val content: (String) -> Unit,
    private val selectable: Boolean,
    private val spacing: Float,
) : ItemRenderer {
    @Composable
    override fun renderItem(scope: LazyItemScope, index: Int) {
        val channelId = channelIds[index]
        val nodeId = "iptv:$channelId"
        // Example: group News yields iptv:News, so a title of plain News does not count as
        // selected.
        val isSelected = groupTitle == nodeId
        // Uses variant 0 of the toggle action, rebuilt when the callback or node id changes.
        val action = remember(content, nodeId) {
            ToggleSelectionAction(0, nodeId, content)
        }
        ExpandableChip(
            label = channelId,
            isSelected = isSelected,
            onFocused = action,
            focusable = selectable,
            modifier = Modifier.height(Dp(spacing)),
            bg = true,
        )
    }
}
