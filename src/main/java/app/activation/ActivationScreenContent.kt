/*
 * Draws the full-screen activation layout from strings the caller has already resolved. A header
 * holds the title and a button wired to onDismiss. A weighted middle area holds the instructions,
 * the language picker and the footer, and a bottom row holds the button wired to onOpenWebsite. It
 * only renders: choosing a language writes languageState, which ActivationDialog owns, and that
 * dialog resolves the strings again and recomposes this content.
 */
package app.activation

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ActivationScreenContent(
    title: String,
    message: String,
    detail: String,
    footer: String,
    buttonLabel: String ,
    languageState: MutableState<String>,
    context: Context,
    onDismiss: () -> Unit,
    onOpenWebsite: () -> Unit
) {
    // Fills the whole window, which the dialog allows by turning off the platform default width.
    Surface(modifier = Modifier.fillMaxSize(), color = Color(0xFF1A1214)) {
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 12.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight lets the header button keep its natural width while the title takes
                // the rest of the row.
                Text(
                    title,
                    modifier = Modifier.weight(1f),
                    color = Color.LightGray,
                    style = MaterialTheme.typography.headlineSmall
                )
                Button(onDismiss) { Text(message) }
            }
            Spacer(Modifier.height(8.dp))
            HorizontalDivider(color = Color.LightGray.copy(alpha = 0.15f))
            Spacer(Modifier.height(12.dp))
            // The weight takes all height left over, which keeps the website button row pinned to
            // the bottom edge.
            Box(Modifier.weight(1f).fillMaxWidth()) {
                Column(Modifier.fillMaxWidth()) {
                    Text(detail)
                    // Language picker: each option is labelled in its own language
                    Row {
                        SUPPORTED_LANGUAGES.forEach { language ->
                            TextButton(onClick = { languageState.value = language }) {
                                // The label depends only on the option's own code, not on
                                // languageState, so picker labels read the same whatever language
                                // is chosen.
                                Text(getStringForLanguage(context, language))
                            }
                        }
                    }
                    Text(footer)
                }
            }
            HorizontalDivider(color = Color.LightGray.copy(alpha = 0.15f))
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                horizontalArrangement = Arrangement.End
            ) {
                Button(onOpenWebsite) {
                    Text(buttonLabel)
                }
            }
        }
    }
}
