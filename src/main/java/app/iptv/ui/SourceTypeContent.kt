/*
 * Draws the add-server form and wires its Save button. Three chips write 1 (M3U URL), 2 (Xtream)
 * or 0 (Demo) into sourceState, and the fields shown below follow that value on each
 * recomposition. Every field reads and writes a caller-owned MutableState, so the class itself
 * keeps no input. The Save button runs a remembered SaveServerAction that reads those same holders
 * when clicked.
 */
package app.iptv.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.iptv.jobs.IptvViewModel
import app.iptv.theme.SecondaryTextColor
import com.selsarel.player01.data.iptv.IptvPlaylistUrlSupport

/**
 * Holds only references to the caller's state holders. AddServerFormItem builds a new instance on
 * every composition, and typed text survives because it lives in those holders.
 */
internal class SourceTypeContent(
    private val serverNameState: MutableState<String>,
    private val playlistText: MutableState<String>,
    private val xtreamUrlState: MutableState<String>,
    private val xtreamUserState: MutableState<String>,
    private val xtreamPasswordState: MutableState<String>,
    private val parseUrlsFlag: MutableState<Boolean>,
    private val urlListText: MutableState<String>,
    private val sourceState: MutableIntState,
    private val context: Context,
    private val viewModel: IptvViewModel
) {
    /**
     * Emits its children straight into the caller's layout with no container of its own, so
     * spacing and stacking depend on the enclosing composable.
     */
    @Composable
    fun Content() {
        Text(
            "Source type",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleSmall
        )
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Chip order differs from the numbers: SaveServerAction maps 1 to M3U_URL, 2 to XTREAM
            // and any other value to DEMO. Exactly one chip is selected while sourceState holds 0,
            // 1 or 2.
            FilterChip(
                selected = sourceState.intValue == 1,
                onClick = { sourceState.intValue = 1 },
                label = { Text("M3U URL") }
            )
            FilterChip(
                selected = sourceState.intValue == 2,
                onClick = { sourceState.intValue = 2 },
                label = { Text("Xtream") }
            )
            FilterChip(
                selected = sourceState.intValue == 0,
                onClick = { sourceState.intValue = 0 },
                label = { Text("Demo") }
            )
        }
        Spacer(Modifier.height(12.dp))
        // Shown for every source. When it is blank at save time, SaveServerAction picks a name
        // itself from the URL host, the Xtream username or "Demo".
        OutlinedTextField(
            value = serverNameState.value,
            onValueChange = { serverNameState.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Server name") },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedBorderColor = MaterialTheme.colorScheme.primary,
                unfocusedBorderColor = SecondaryTextColor
            )
        )
        // Only visible for M3U, but the text stays in playlistText when the source changes and is
        // read again if M3U is chosen later. minLines = 2 lets it grow, yet save trims the whole
        // text into one URL and uses only its first non-blank line for the automatic name.
        if (sourceState.intValue == 1) {
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = playlistText.value,
                onValueChange = { playlistText.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Playlist URL") },
                minLines = 2,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = SecondaryTextColor
                )
            )
            Text(
                IptvPlaylistUrlSupport.extensionsHint(),
                modifier = Modifier.padding(top = 4.dp),
                color = SecondaryTextColor,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Xtream fields, trimmed at save. The server URL's host, or failing that the username,
        // becomes the automatic name.
        if (sourceState.intValue == 2) {
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = xtreamUrlState.value,
                onValueChange = { xtreamUrlState.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Server URL") },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = SecondaryTextColor
                )
            )
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // weight(1f) on both fields splits the row evenly between username and password.
                OutlinedTextField(
                    value = xtreamUserState.value,
                    onValueChange = { xtreamUserState.value = it },
                    modifier = Modifier.weight(1f),
                    label = { Text("Username") },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        focusedBorderColor = MaterialTheme.colorScheme.primary,
                        unfocusedBorderColor = SecondaryTextColor
                    )
                )
                // PasswordVisualTransformation masks only what is drawn; xtreamPasswordState keeps
                // the plain text that save trims and stores.
                OutlinedTextField(
                    value = xtreamPasswordState.value,
                    onValueChange = { xtreamPasswordState.value = it },
                    modifier = Modifier.weight(1f),
                    label = { Text("Password") },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        focusedBorderColor = MaterialTheme.colorScheme.primary,
                        unfocusedBorderColor = SecondaryTextColor
                    )
                )
            }
        }
        // The switch is drawn for every source, Demo included, and flips parseUrlsFlag directly.
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "Extra playlist URLs (one per line)",
                modifier = Modifier.weight(1f),
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium
            )
            Switch(
                checked = parseUrlsFlag.value,
                onCheckedChange = { parseUrlsFlag.value = it }
            )
        }
        // Hidden for Demo even with the switch on. Save reads this list only when the source is 1
        // and the flag is set, splitting it by line, trimming each line and skipping blank ones.
        // With Xtream the field shows but its text is not collected.
        if (parseUrlsFlag.value && sourceState.intValue != 0) {
            OutlinedTextField(
                value = urlListText.value,
                onValueChange = { urlListText.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Extra playlist URLs") },
                minLines = 2,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = SecondaryTextColor
                )
            )
        }
        Spacer(Modifier.height(12.dp))
        // Keyed on context and viewModel, so the same action survives recompositions. It holds the
        // state holders, not their values, so it sees the latest typed text when clicked.
        val onSave = remember(context, viewModel) {
            SaveServerAction(
                playlistText,
                parseUrlsFlag,
                urlListText,
                serverNameState,
                xtreamUrlState,
                xtreamUserState,
                xtreamPasswordState,
                sourceState,
                context,
                viewModel
            )
        }
        // SaveServerAction implements () -> Unit, so it is passed straight as onClick with no
        // wrapping lambda.
        Button(
            onClick = onSave,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
        ) {
            Text("Save")
        }
    }
}
