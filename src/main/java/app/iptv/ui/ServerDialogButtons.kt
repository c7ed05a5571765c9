package app.iptv.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens

/**
 * Button labels and the saved-servers list header of the server screen.
 */
object ServerDialogButtons {
    @JvmField
    val addButton: @Composable RowScope.() -> Unit = { Text("Add server to list") }

    // deleteButton is the only label drawn in the accent colour. deleteOutlinedButton shows the
    // same word in the default colour.
    @JvmField
    val deleteButton: @Composable RowScope.() -> Unit = { Text("Delete", color = ColorTokens.accent) }

    @JvmField
    val cancelButton: @Composable RowScope.() -> Unit = { Text("Cancel") }

    @JvmField
    val activateButton: @Composable RowScope.() -> Unit = { Text("Activate") }

    @JvmField
    val editButton: @Composable RowScope.() -> Unit = { Text("Edit") }

    @JvmField
    val deleteOutlinedButton: @Composable RowScope.() -> Unit = { Text("Delete") }

    @JvmField
    val saveButton: @Composable RowScope.() -> Unit = { Text("Save") }

    /**
     * The saved-servers list header. It is a title plus an explanatory note, stacked with 4 dp
     * bottom padding.
     */
    @JvmField
    val savedServersItem: @Composable LazyGridItemScope.() -> Unit = {
        Column(Modifier.padding(bottom = 4.dp)) {
            Text(
                "Saved servers",
                modifier = Modifier.padding(vertical = 4.dp),
                color = Color.White,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                "Counts refresh after each successful load. Expiry date comes from the Xtream panel (Xtream mode or M3U get.php with username/password). A plain M3U file has no panel expiry.",
                modifier = Modifier.padding(bottom = 4.dp),
                color = ColorTokens.secondaryText,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }

    /** Draws "Cancel", the same as cancelButton. */
    @JvmField
    val fallbackCancelButton: @Composable RowScope.() -> Unit = { Text("Cancel") }
}
