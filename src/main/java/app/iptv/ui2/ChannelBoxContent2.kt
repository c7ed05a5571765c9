/*
 * Sizes and lays out a scrolling column of channel group rows inside a constrained box. The row
 * size is worked out from the box height on each composition. The row content object is rebuilt
 * only when the ids, the selectable flag, the click callback or that size change. The three shared
 * states are handed through unchanged, so every row reads and writes the same selection,
 * last-tapped group and tap counter.
 */
package app.iptv.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp

/** Lazy column of channel groups; each row takes a fifteenth of the available height, kept between 26 and 38 dp. */
class ChannelBoxContent2(
    private val channelIds: List<String>,
    private val selectable: Boolean,
    private val onClick: () -> Unit,
    private val selectedState: MutableState<String?>,
    private val favoritesState: MutableState<String?>,
    private val countState: MutableIntState,
) : BoxContentRenderer {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        val columns = scope.maxHeight.value / 15
        // Example: a 450 dp tall box gives 30 dp, which is used as is, while a 300 dp box gives 20
        // dp, which is raised to 26.
        val itemWidth = Dp(columns.toFloat()).coerceIn(Dp(26f), Dp(38f))
        LazyColumn(
            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8)),
            verticalArrangement = Arrangement.spacedBy(Dp(2f)),
            content = remember(channelIds, selectable, onClick, itemWidth) {
                ChannelGroupListContent(channelIds, selectable, onClick, itemWidth.value, selectedState, favoritesState, countState)
            },
        )
    }
}
