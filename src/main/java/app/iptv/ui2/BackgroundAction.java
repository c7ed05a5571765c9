/*
 * Draws one vector, taken from u0.c_2.F(), through b0_2.a with a color chosen by dark and a fixed
 * size argument of 18, unless the flags check sends it to composer.P() instead.
 */
package app.iptv.ui2;

import K4.e_2;
import O.b0_2;
import S.o_2;
import x4.p_2;

public final class BackgroundAction implements e_2 {
    public final boolean dark;

    public BackgroundAction(boolean dark) {
        this.dark = dark;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        long color;
        o_2 composer = (o_2) composerArg;
        // Drawing is skipped only when the low two bits of the second argument equal 2 and
        // composer.B() returns true; for example 2 with B() true skips, while 3 or 0 always draw.
        if (((((Number) flagsArg).intValue() & 3) == 2 && composer.B()) ? false : true) {
            r0.e_2 vector = u0.c_2.F();
            // dark takes its color from a fixed packed constant; otherwise l0.w_2.d is combined
            // with 0.4f.
            if (this.dark) {
                color = l0.O_2.d(4294956367L);
            } else {
                color = l0.w_2.c(0.4f, l0.w_2.d);
            }
            b0_2.a(vector, null, androidx.compose.foundation.layout.c_2.m(e0.n_2.a, 18), color, composer, 432, 0);
        } else {
            composer.P();
        }
        return p_2.a;
    }
}
