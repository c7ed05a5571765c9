/*
 * Lays out group chips in a box scope. It derives a column width from the scope's width and
 * spacing, then hands M4.a_2.c a FavoriteListContent built from its six values, along with a
 * z.g_2(spacing) arrangement. That list content is cached and rebuilt only when a checked input
 * changes.
 */
package app.iptv.ui2

class GroupBoxContent(
    private val spacing: Float,
    private val onToggle: (String) -> Unit,
    private val title: String,
    private val channels: List<String>,
    private val expanded: Boolean,
    private val showDivider: Boolean
) : (z.u_2, S.o_2, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: z.u_2, composer: S.o_2, changed: Int) {
        val dirty = if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.B()) {
            composer.P()
        } else {
            // Here scope.b() is used as a plain number. With 400 and spacing 8 the formula gives
            // (400 - 72) / 10 = 32.8, which n3.a_2.r receives along with 22 and 46.
            val maxWidth = scope.b()
            // Ten columns separated by nine gaps of the given spacing
            val columnWidth = n3.a_2.r(
                X0.e_2((maxWidth - 9 * spacing) / 10),
                X0.e_2(22f),
                X0.e_2(46f)
            ) as X0.e_2
            val modifier = e4.q_2.s(androidx.compose.foundation.layout.c_2.c, F.e_2.a(8))
            val arrangement = z.g_2(spacing)
            composer.V(697845471)
            val stateChanged = composer.h(channels) or composer.f(title) or composer.g(expanded) or composer.f(onToggle)
            val itemSize = columnWidth.s
            // The width and showDivider are checked too, so resizing or toggling the divider
            // rebuilds the content. Each check uses the non-short-circuit or, so all of them
            // always run.
            val recompose = composer.c(itemSize) or stateChanged or composer.g(showDivider)
            var content = composer.K()
            if (recompose || content === S.k.a) {
                content = FavoriteListContent(itemSize, onToggle, title, channels, expanded, showDivider)
                composer.f0(content)
            }
            composer.p(false)
            M4.a_2.c(
                modifier, null, null, false, arrangement, null, null, false,
                content as (A.i_2) -> Unit, composer, 24576, 238
            )
        }
    }
}
