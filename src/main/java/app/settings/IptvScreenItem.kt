package app.settings

import S.W_2
import android.content.Context
import app.iptv.jobs.IptvViewModel

class IptvScreenItem(
    val spacing: Float,
    val modeState: W_2,
    val serverState: W_2,
    val m3uUrlState: W_2,
    val extraUrlsState: W_2,
    val hostState: W_2,
    val userState: W_2,
    val passState: W_2,
    val viewModel: IptvViewModel,
    val context: Context,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val lazy = p1 as A.c_2
        val composer = p2 as S.o_2
        val changed = (p3 as Number).toInt()
        // Same skip check as the other section items: the form is redrawn unless the masked flags
        // equal 16 and B() holds.
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.P()
        } else {
            // Every state holder, viewModel and context passes unchanged into IptvSourceForm. This
            // item only adds the section title and spacing.
            val c = a0.b_2.b(1314581485, IptvSourceForm(modeState, serverState, m3uUrlState, extraUrlsState, hostState, userState, passState, viewModel, context), composer)
            SettingsComposables.section("IPTV \u2014 M3U / Xtream (live list)", spacing, c, composer, 390)
        }
        return Unit
    }
}
