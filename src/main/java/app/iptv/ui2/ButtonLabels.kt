/*
 * Picks the content a button draws from each label entry's variant number. Most entries draw a
 * plain text label, one draws an icon-and-text row, and the last draws an accent-colored close
 * label. A caller places an entry's content lambda inside a button's RowScope. That lambda calls
 * TextButtonContent, which chooses what to draw by matching on variant, not on the entry itself.
 */
package app.iptv.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens

/**
 * Several entries draw the same text. The when below matches on variant, so changing an entry's
 * number changes what that entry draws.
 */
enum class ButtonLabels(val variant: Int) {
    SAVE_LABEL(0),
    CANCEL_LABEL(1),
    CONFIRM_LABEL(2),
    CANCEL_LABEL_2(3),
    FULLSCREEN_BUTTON(4),
    RESET_LABEL(5),
    SAVE_LABEL_2(6),
    RESET_ORDER_LABEL(7),
    SAVE_LABEL_3(8),
    RESET_LABEL_2(9),
    SAVE_LABEL_4(10),
    RESET_LABEL_3(11),
    SAVE_LABEL_5(12),
    /**
     * CLOSE_LABEL, and any variant outside 0 to 12, falls to the else branch.
     */
    CLOSE_LABEL(13);

    /** Drawn as a button's content (the ComposableLambdas labels wrap these). */
    val content: @Composable RowScope.() -> Unit = { TextButtonContent() }

    @Composable
    fun RowScope.TextButtonContent() {
        when (variant) {
            0 -> Text(text = "Save")
            1 -> Text(text = "Cancel")
            2 -> Text(text = "Confirm")
            3 -> Text(text = "Cancel")
            // The fullscreen entry draws a gray 22dp icon 8dp before its medium-weight gray text,
            // both centered on one line.
            4 -> Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Filled.Fullscreen,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = Color.Gray
                )
                Text(
                    text = "Fullscreen",
                    color = Color.Gray,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )
            }
            5 -> Text(text = "Reset")
            6 -> Text(text = "Save")
            7 -> Text(text = "Reset order")
            8 -> Text(text = "Save")
            9 -> Text(text = "Reset")
            10 -> Text(text = "Save")
            11 -> Text(text = "Reset")
            12 -> Text(text = "Save")
            else -> Text(text = "Close", color = ColorTokens.accent)
        }
    }
}
