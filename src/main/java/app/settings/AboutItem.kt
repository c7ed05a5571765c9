package app.settings

import androidx.compose.runtime.Composer

class AboutItem(
    val spacing: Float,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The About section content is SettingsComposables with argument 8, the version line
            // and update caption.
            val content = SettingsComposables(8)
            SettingsComposables.section("About", spacing, content, composer, 390)
        }
        return Unit
    }
}
