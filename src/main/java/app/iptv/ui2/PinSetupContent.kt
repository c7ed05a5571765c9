/*
 * Shows a PIN entry field whose heading depends on kind: 0 asks for a new 4-digit PIN, and any
 * other value asks for the current one. The caller owns the text and error MutableState objects,
 * and PinVerifier reads and clears the same ones, so typing here and verification there share
 * state.
 */
package app.iptv.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class PinSetupContent(
    private val pinText: MutableState<String>,
    private val errorText: MutableState<String?>,
    private val kind: Int
) {
    @Composable
    fun invoke() {
        // Every kind other than 0 gets the confirmation wording.
        val label = if (kind == 0) "Set a 4-digit PIN:" else "Enter your current PIN to confirm:"
        Column {
            Text(text = label)
            Spacer(modifier = Modifier.height(8.dp))
            val value = pinText.value
            val error = errorText.value
            // Remembered without keys, so the same lambda is passed on every recomposition. It
            // writes straight into pinText with no filtering, leaving the length and digit checks
            // to the verifier.
            val callback = remember {
                { newVal: String -> pinText.value = newVal }
            }
            TextField(
                value = value,
                onValueChange = callback,
                label = { Text("PIN") },
                supportingText = { errorText.value?.let { Text(it) } },
                isError = error != null,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White
                )
            )
        }
    }
}
