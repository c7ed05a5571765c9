package app.iptv.ui2;

import O.E1_2;
import O.F1_2;
import O.z1_2;

import common.FocusCallback;
import common.StateValueSetter;

/**
 * Content with two forms chosen by kind. Kind 0 builds an editable field bound to the MutableState
 * held in $content. Any other kind shows $content as a String, so $content must match the kind.
 */
public final class ChannelTextContent implements K4.Function2 {
    public final int kind;
    public final boolean $focusable$inlined;
    public final Object $content;

    public ChannelTextContent(int kind, Object obj, boolean z) {
        this.kind = kind;
        this.$focusable$inlined = z;
        this.$content = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            default: {
                S.o_2 composer = (S.o_2) obj;
                // When the low two bits of the second argument equal 2 and composer.B() is true,
                // only composer.P() runs and none of the content below is built.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // The focusable flag drives three choices together: this value (2, or
                    // Integer.MAX_VALUE when not focusable), the style field (o or m) and the
                    // padding (4 and 4, or 8 and 12).
                    int i = !this.$focusable$inlined ? Integer.MAX_VALUE : 2;
                    L0.J_2 contentStyle;
                    if (this.$focusable$inlined) {
                        composer.V(2100743287);
                        contentStyle = ((E1_2) composer.k(F1_2.a)).o;
                    } else {
                        composer.V(2100744599);
                        contentStyle = ((E1_2) composer.k(F1_2.a)).m;
                    }
                    // Each branch above calls composer.V exactly once, so this single
                    // composer.p(false) pairs with either one.
                    composer.p(false);
                    long j = l0.w_2.d;
                    e0.q_2 padding = androidx.compose.foundation.layout.a_2.i(e0.n_2.a,
                            this.$focusable$inlined ? (float) 4 : 8, !this.$focusable$inlined ? 12 : 4);
                    z1_2.b((String) this.$content, padding, j, 0L, null, null, null, 0L, null, null, 0L, 2, false, i, 0,
                            null, contentStyle, composer, 384, 48, 55288);
                }
                return x4.Unit.INSTANCE;
            }
            case 0: {
                S.o_2 composer2 = (S.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.P();
                } else {
                    S.MutableState mutableState = (S.MutableState) this.$content;
                    String str = (String) mutableState.getValue();
                    composer2.V(533629332);
                    Object onValueChange = composer2.K();
                    S.P_2 empty = S.k.a;
                    // A new StateValueSetter is built and passed to f0 only when K() returned
                    // S.k.a. Otherwise the object from K() is used as the handler.
                    if (onValueChange == empty) {
                        onValueChange = new StateValueSetter(mutableState, 25);
                        composer2.f0(onValueChange);
                    }
                    K4.Function1 valueHandler = (K4.Function1) onValueChange;
                    composer2.p(false);
                    e0.q_2 padding = androidx.compose.foundation.layout.a_2.i(
                            androidx.compose.foundation.layout.c_2.f(e0.n_2.a, 1.0f), 8, 4);
                    // The outer V call pairs with the p(false) after the if, and the inner V call
                    // pairs with the p(false) inside it, so the pairs stay nested whether or not
                    // focusable is set.
                    composer2.V(533638425);
                    e0.q_2 onFocus = e0.n_2.a;
                    // Only focusable fields get a focus callback. Otherwise onFocus stays
                    // e0.n_2.a.
                    if (this.$focusable$inlined) {
                        composer2.V(533641517);
                        Object focusHandler = composer2.K();
                        if (focusHandler == empty) {
                            focusHandler = new FocusCallback(13);
                            composer2.f0(focusHandler);
                        }
                        K4.Function1 focusCallback = (K4.Function1) focusHandler;
                        composer2.p(false);
                        onFocus = androidx.compose.ui.focus.a_2.a(onFocus, focusCallback);
                    }
                    composer2.p(false);
                    e0.q_2 fieldModifier = padding.e(onFocus);
                    a0.a_2 moreIconLambda = ComposableLambdas.moreIconLambda;
                    O.o0_2 defaultTextFieldColors = O.o0_2.a;
                    long j = l0.w_2.d;
                    long j2 = ChannelListScreenKt.backgroundColor;
                    O.v0_2.a(str, valueHandler, fieldModifier, false, false, null, null, moreIconLambda, null, null,
                            null, null, null, false, null, null, null, true, 0, 0, null, null,
                            O.o0_2.c(j, j, j, j2, l0.w_2.c(0.6f, j2), 0L, 0L, composer2, 2147477244), composer2,
                            12582960, 12582912, 0, 4063096);
                }
                return x4.Unit.INSTANCE;
            }
        }
    }
}
