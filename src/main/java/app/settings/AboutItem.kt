package app.settings

class AboutItem(
    val spacing: Float,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val lazy = p1 as A.c_2
        val composer = p2 as S.o_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.P()
        } else {
            // The About section content is SettingsSectionContent with argument 8, under a fixed
            // integer key.
            val c = a0.b_2.b(-406923856, SettingsSectionContent(8), composer)
            SettingsComposables.section("About", spacing, c, composer, 390)
        }
        return Unit
    }
}
