/*
 * Lays out a lazy grid with two fixed columns of channel cards inside a BoxWithConstraints. The
 * box's maximum width sets each cell's width. That width is passed as a plain float to
 * ChannelGridItems, which fills the grid. The same 6dp gap separates both rows and columns.
 */
package app.iptv.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selsarel.player01.data.library.ChannelItem

class ChannelGridContent3(
    val items: List<ChannelItem>,
    val enabled: Boolean,
    val selectedChannel: MutableState<ChannelItem?>,
) : @Composable BoxWithConstraintsScope.() -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        val gap = 6.dp
        // two cells share the width minus one gap, but a cell never gets narrower than 48dp
        val itemWidth = ((scope.maxWidth - 1 * gap) / 2).coerceAtLeast(48.dp)
        // For a 360dp box the width is (360 - 6) / 2 = 177f. An 80dp box gives 37dp, which is
        // raised to 48f. The raw float is used as a remember key below, so any width change
        // rebuilds the grid content.
        val itemWidthValue = itemWidth.value
        // selectedChannel is not a key. The remembered content keeps the state object it was first
        // built with until items, enabled or the width changes.
        val gridContent = remember(items, enabled, itemWidthValue) {
            ChannelGridItems(items, enabled, itemWidthValue, selectedChannel)
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(gap),
            horizontalArrangement = Arrangement.spacedBy(gap),
            content = gridContent,
        )
    }
}
