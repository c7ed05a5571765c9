/*
 * Draws one fixed piece of the server screen into the given composer, chosen by an integer kind:
 * seven single text labels for buttons, or a two-line header for the saved-servers list. The
 * companion keeps one shared instance per kind, and callers hand these instances out as composable
 * content rather than building new ones. The composer argument is cast to Compose's Composer, so
 * any other object throws a ClassCastException. Kind 8, and any kind without its own branch, falls
 * through to the same "Cancel" label as kind 2.
 */
package app.iptv.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.helpers.composeIn
import app.theme.ColorTokens

/**
 * Button labels and the saved-servers list header of the server screen, selected by [kind].
 */
class ServerDialogButtons(
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    /** The colour of kind 1's label, the screens' accent. */
    private val accentColor = ColorTokens.accent

    /**
     * scope and changed are ignored; composer is the one the label is drawn in, and the label depends
     * only on kind.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        composeIn(composer as Composer) {
            // Kinds 1 and 5 both read "Delete"; the only difference is that kind 1 is tinted with
            // the accent colour.
            when (kind) {
                0 -> androidx.compose.material3.Text("Add server to list")
                1 -> androidx.compose.material3.Text("Delete", color = accentColor)
                2 -> androidx.compose.material3.Text("Cancel")
                3 -> androidx.compose.material3.Text("Activate")
                4 -> androidx.compose.material3.Text("Edit")
                5 -> androidx.compose.material3.Text("Delete")
                6 -> androidx.compose.material3.Text("Save")
                // Kind 7 stacks the title and its note in a Column with 4 dp of padding below,
                // which leaves a small gap before the server items that follow it in the grid.
                7 -> Column(Modifier.padding(bottom = 4.dp)) {
                    androidx.compose.material3.Text(
                        "Saved servers",
                        modifier = Modifier.padding(vertical = 4.dp),
                        color = Color.White,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    androidx.compose.material3.Text(
                        "Counts refresh after each successful load. Expiry date comes from the Xtream panel (Xtream mode or M3U get.php with username/password). A plain M3U file has no panel expiry.",
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = ColorTokens.secondaryText,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                else -> androidx.compose.material3.Text("Cancel")
            }
        }
        // Unit is returned for every kind, so the result only meets the Any? return type.
        return Unit
    }
    companion object {
        @JvmField
        val addButton: ServerDialogButtons = ServerDialogButtons(0)
        @JvmField
        val deleteButton: ServerDialogButtons = ServerDialogButtons(1)
        @JvmField
        val cancelButton: ServerDialogButtons = ServerDialogButtons(2)
        @JvmField
        val activateButton: ServerDialogButtons = ServerDialogButtons(3)
        @JvmField
        val editButton: ServerDialogButtons = ServerDialogButtons(4)
        @JvmField
        val deleteOutlinedButton: ServerDialogButtons = ServerDialogButtons(5)
        @JvmField
        val saveButton: ServerDialogButtons = ServerDialogButtons(6)
        @JvmField
        val savedServersItem: ServerDialogButtons = ServerDialogButtons(7)
        @JvmField
        val fallbackCancelButton: ServerDialogButtons = ServerDialogButtons(8)
    }
}
