/*
 * Renders one group chip at the default size, using toggle variant 1 on focus. It marks the chip
 * selected by comparing the prefixed node id with the given selected id.
 */
package app.iptv.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Group chip with default size; selected when [selectedId] is the group's "iptv:" node id. */
class IptvGroupRow(
    private val channelIds: List<String>,
    private val selectedId: String,
    private val content: (String) -> Unit,
    private val selectable: Boolean,
) : ItemRenderer {
    @Composable
    override fun renderItem(scope: LazyItemScope, index: Int) {
        val channelId = channelIds[index]
        val nodeId = "iptv:$channelId"
        // The focus action is remembered per callback and node id.
        ExpandableChip(
            label = channelId,
            isSelected = selectedId == nodeId,
            onFocused = remember(content, nodeId) { ToggleSelectionAction(1, nodeId, content) },
            focusable = selectable,
        )
    }
}
