/*
 * Renders one row of a reorderable list of string ids kept in a shared MutableState, showing a
 * text label and two move chips. For variant 2 the label comes from IptvChannelRegistry; for other
 * variants the id itself is shown. Both chips give ReorderItemAction the row index, the shared
 * state holder and a move code derived from the variant.
 */
package app.iptv.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.selsarel.player01.data.iptv.IptvChannelRegistry

@Suppress("UNCHECKED_CAST")
class PlaylistReorderItem(
    private val itemsState: MutableState<List<String>>,
    private val variant: Int,
) {

    @Composable
    fun render(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Reading through the delegate subscribes this row to the state, so it recomposes when the
        // list changes.
        val items by itemsState
        // index must lie within the current list, or this lookup throws.
        val id = items[index]
        val label = if (variant == 2) {
            // When the registry has no entry for the id, the raw id is shown instead.
            IptvChannelRegistry.byId(id)?.name ?: id
        } else {
            id
        }
        // Each variant uses its own pair of move actions: 0/1, 2/3, 4/5, 6/7
        val base = if (variant in 0..2) variant * 2 else 6
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Color.Black.copy(alpha = 0.35f))
                .padding(horizontal = 6.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodySmall,
            )
            Chip(
                label = "Up",
                onClick = remember(index) { ReorderItemAction(index, itemsState, base) as () -> Unit },
                selected = index > 0,
            )
            Chip(
                label = "Down",
                onClick = remember(index) { ReorderItemAction(index, itemsState, base + 1) as () -> Unit },
                selected = index < items.lastIndex,
            )
        }
    }
}
