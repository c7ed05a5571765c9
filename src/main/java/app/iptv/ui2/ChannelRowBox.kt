/*
 * Fits a fixed number of group chips into the box height and passes the resulting chip height on
 * to the list content. That content is rebuilt only when the ids, title, callback, selectable flag
 * or height change.
 */
package app.iptv.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Lazy column of group chips; [columns] rows with [spacing] between them share the available height, each kept between 22 and 52 dp. */
class ChannelRowBox(
    private val spacing: Float,
    private val columns: Int,
    private val channelIds: List<String>,
    private val groupTitle: String,
    private val content: (String) -> Unit,
    private val selectable: Boolean,
) : BoxContentRenderer {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // Example: a 400 dp tall box with 8 rows and 4 dp spacing gives (400 - 28) / 8 = 46.5 dp,
        // which is within the clamp.
        val itemWidth = Dp((scope.maxHeight.value - (columns - 1) * spacing) / columns.toFloat())
            .coerceIn(Dp(22f), Dp(52f))
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(Dp(spacing)),
            content = remember(channelIds, groupTitle, content, selectable, itemWidth) {
                ChannelLazyList(channelIds, groupTitle, content, selectable, itemWidth.value)
            },
        )
    }
}
