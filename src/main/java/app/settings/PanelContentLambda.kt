package app.settings

import O.E1_2
import O.F1_2
import O.z1_2
import S.o_2
import android.content.Context
import app.iptv.jobs.IptvViewModel
import screens.ViewModelContextContent
import theme.ColorTokens

/**
 * The meaning of the two middle fields depends on index. Index 0 needs a String title and an
 * a0.a_2 content block. Any other index needs an IptvViewModel and a Context. A mismatch throws
 * ClassCastException while composing.
 */
class PanelContentLambda(
    val paddingBottom: Float,
    val titleOrViewModel: Any?,
    val contentOrContext: Any?,
    val index: Int,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (index) {
            0 -> {
                val composer = p2 as o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    val modifier = e0.n_2.a
                    // The third argument grows with paddingBottom. For example, paddingBottom 8
                    // gives 12, alongside the fixed 12f.
                    val padded = androidx.compose.foundation.layout.a_2.i(modifier, 12f, paddingBottom + 4)
                    // Emits a column layout node holding the title, a spacer and the panel content.
                    val measurePolicy = z.v_2.a(z.j.c, e0.b_2.E, composer, 0)
                    val hash = composer.P
                    val locals = composer.m()
                    val materialized = e0.a_2.d(composer, padded)
                    val factory = C0.j.b
                    composer.Z()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.i0()
                    }
                    S.d_2.V(C0.j.f, composer, measurePolicy)
                    S.d_2.V(C0.j.e, composer, locals)
                    val setHash = C0.j.g
                    // The hash is written only when composer.O is set or the stored value differs
                    // from the current hash.
                    if (composer.O || composer.K() != hash) {
                        androidx.media3.common.util.a_2.q(hash, composer, hash, setHash)
                    }
                    S.d_2.V(C0.j.d, composer, materialized)
                    val columnScope = z.y_2.a
                    val titleStyle = (composer.k(F1_2.a) as E1_2).h
                    val titleColor = ColorTokens.primaryText
                    z1_2.b(
                        titleOrViewModel as String, null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, titleStyle, composer, 384, 0, 65530
                    )
                    z.c_2.b(composer, androidx.compose.foundation.layout.c_2.h(modifier, 8f))
                    (contentOrContext as a0.a_2).invoke(columnScope, composer, 6)
                    // Ends the column begun above. Title, spacer and content must all be emitted
                    // before this call.
                    composer.p(true)
                }
            }
            else -> {
                val composer = p2 as o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    val content = a0.b_2.b(
                        -942028064,
                        ViewModelContextContent(titleOrViewModel as IptvViewModel, 3, contentOrContext as Context),
                        composer
                    )
                    // Variant 3 of ViewModelContextContent supplies the body of the "Reset" item.
                    SettingsScreens.settingsItem("Reset", paddingBottom, content, composer, 390)
                }
            }
        }
        return Unit
    }
}
