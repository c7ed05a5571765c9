package app.iptv.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import app.theme.ColorTokens

/**
 * Label for the button at index. It uses the primary colour when focusedTabIndex holds that index,
 * and light grey otherwise.
 */
internal class ButtonLabelContent(
    val index: Int,
    val label: String,
    private val focusedTabIndex: MutableIntState,
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        val color = when {
            // Reading focusedTabIndex.intValue here makes the label recompose whenever the shared selection
            // changes.
            focusedTabIndex.intValue == index -> ColorTokens.accent
            else -> Color.LightGray
        }
        Text(
            text = label,
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
