package app.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import app.helpers.composeIn

class AboutItem(
    val spacing: Float,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The About section content is SettingsComposables with argument 8, the version line
            // and update caption.
            composeIn(composer) { settingsSection("About", spacing.dp) { SettingsComposables(8)(this, currentComposer, 0) } }
        }
        return Unit
    }
}
