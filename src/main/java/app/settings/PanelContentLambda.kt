package app.settings

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.helpers.composeIn
import app.iptv.jobs.IptvViewModel
import app.theme.ColorTokens

/**
 * The meaning of the two middle fields depends on index. Index 0 needs a String title and an
 * androidx ComposableLambda content block. Any other index needs an IptvViewModel and a Context. A mismatch throws
 * ClassCastException while composing.
 */
class PanelContentLambda(
    val paddingBottom: Float,
    val titleOrViewModel: Any?,
    val contentOrContext: Any?,
    val index: Int,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (index) {
            0 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    // The vertical padding grows with paddingBottom. For example, paddingBottom 8
                    // gives 12, alongside the fixed horizontal 12.
                    val padded = modifier.padding(12.dp, (paddingBottom + 4).dp)
                    // Emits a column layout node holding the title, a spacer and the panel content.
                    composeIn(composer) {
                        Column(padded) {
                            val titleStyle = MaterialTheme.typography.titleMedium
                            val titleColor = ColorTokens.primaryText
                            Text(titleOrViewModel as String, color = titleColor, style = titleStyle)
                            Spacer(modifier.height(8.dp))
                            (contentOrContext as ComposableLambda).invoke(this, currentComposer, 6)
                        }
                    }
                }
            }
            else -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The "Reset" item: its button resets the UI settings through ResetUiLambda mode 0.
                    val onReset = ResetUiLambda(titleOrViewModel as IptvViewModel, contentOrContext as Context, 0)
                    val content: @Composable ColumnScope.() -> Unit = {
                        Button(onClick = onReset) { Text("Reset UI defaults") }
                    }
                    SettingsScreens.settingsItem("Reset", paddingBottom, content, composer, 390)
                }
            }
        }
        return Unit
    }
}

/** A settings section: a column of the title, a spacer and [content] (PanelContentLambda index 0). */
@Composable
fun settingsSection(title: String, paddingBottom: Dp, content: @Composable ColumnScope.() -> Unit) {
    PanelContentLambda(paddingBottom.value, title, content, 0)(null, currentComposer, 0)
}
