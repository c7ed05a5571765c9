package app.settings

import androidx.compose.runtime.Composer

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
            val c = SettingsComposables(8)
            SettingsComposables.section("About", spacing, c, composer, 390)
        }
        return Unit
    }
}
