/*
 * Resolves the activation dialog's strings in a language picked inside the dialog, not the device
 * locale. ActivationDialog keeps the chosen code in local state that starts at "en" and looks up
 * each string through getStringInLocale, keyed on that code. It passes the strings and the state
 * to ActivationScreenContent, whose picker writes the state so the strings are looked up again.
 * SUPPORTED_LANGUAGES gives the picker's options and their order.
 */
package app.activation

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.selsarel.player01.R
import java.util.Locale

@JvmField
val SUPPORTED_LANGUAGES = listOf("en", "ar", "fr", "es", "zh")

@Composable
fun ActivationDialog(
    onDismiss: () -> Unit,
    onOpenWebsite: () -> Unit
) {
    val context = LocalContext.current
    // The choice lives only as long as this composition, so reopening the dialog starts again in
    // English.
    val languageState = remember { mutableStateOf("en") }
    val language = languageState.value
    val title = remember(language) { context.getStringInLocale(R.string.setup_title, language) }
    val footer = remember(language) { context.getStringInLocale(R.string.setup_footer, language) }
    val detail = remember(language) { context.getStringInLocale(R.string.setup_instruction, language) }
    val buttonLabel = remember(language) { context.getStringInLocale(R.string.open_setup_website_button, language) }
    val message = remember(language) { context.getStringInLocale(R.string.open_setup_website_hint, language) }
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
       ActivationScreenContent(
           title,
           message,
           detail,
           footer,
           buttonLabel,
           languageState,
           context,
           onDismiss,
           onOpenWebsite,

       )
    }
}

fun getStringForLanguage(context: Context, language: String): String {
    // Any code outside the four listed, for example "de", gets the English label, which
    // getStringInLocale then resolves in Locale.US.
    val resId = when (language) {
        "ar" -> R.string.language_arabic
        "fr" -> R.string.language_french
        "es" -> R.string.language_spanish
        "zh" -> R.string.language_chinese
        else -> R.string.language_english
    }
    return context.getStringInLocale(resId, language)
}

fun Context.getStringInLocale(resId: Int, language: String): String {
    val base = applicationContext
    // Works on a copy so the app's shared resources configuration stays unchanged and only the
    // locale differs in the lookup.
    val config = Configuration(base.resources.configuration)
    val locale = when (language) {
        "ar" -> Locale("ar")
        "fr" -> Locale.FRANCE
        "es" -> Locale("es", "ES")
        "zh" -> Locale.SIMPLIFIED_CHINESE
        else -> Locale.US
    }
    config.setLocale(locale)
    val localizedContext: Context = base.createConfigurationContext(config)
    return localizedContext.getString(resId)
}
