package app.settings

import S.W_2
import android.content.Context
import app.iptv.jobs.IptvViewModel

/**
 * Places the home screen tile colors section with the given spacing. Its content is
 * HomeColorsTiles under a fixed integer key, with the viewModel, context and tileState it needs.
 */
class HomeColorsItem(
    val spacing: Float,
    val viewModel: IptvViewModel,
    val context: Context,
    val tileState: W_2,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val lazy = p1 as A.c_2
        val composer = p2 as S.o_2
        val changed = (p3 as Number).toInt()
        // Nothing changed and the composer may skip: keep the previous content
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.P()
        } else {
            val c = a0.b_2.b(-1258880470, HomeColorsTiles(viewModel, context, tileState), composer)
            SettingsComposables.section("Home screen tile colors", spacing, c, composer, 390)
        }
        return Unit
    }
}
