package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Fixed colours of the app's screens beside the Material scheme. */
object ColorTokens {
    val secondaryText = Color(0xFFB0B6C0)
    val accent = Color(0xFFFF5252)
    /** secondaryText packed, for the search field's placeholder drawn from Java. */
    @JvmField val placeholderColor: Long = secondaryText.value.toLong()

    /** The text colour of the current scheme. */
    val text: Color @Composable get() = MaterialTheme.colorScheme.onBackground

    /** [secondaryText] and [text] under the names the settings texts and titles read. */
    val mutedText = secondaryText
    val primaryText: Color @Composable get() = text
}
