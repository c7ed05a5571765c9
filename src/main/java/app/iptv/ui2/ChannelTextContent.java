package app.iptv.ui2;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.text.TextStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.iptv.ui.StateSetter;

/**
 * Content with two forms chosen by kind. Kind 0 builds an editable field bound to the MutableState
 * held in $content. Any other kind shows $content as a String, so $content must match the kind.
 */
public final class ChannelTextContent implements Function2 {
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
                Composer composer = (Composer) obj;
                // When the low two bits of the second argument equal 2 and composer.B() is true,
                // only composer.P() runs and none of the content below is built.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The focusable flag drives three choices together: this value (2, or
                    // Integer.MAX_VALUE when not focusable), the style field (o or m) and the
                    // padding (4 and 4, or 8 and 12).
                    int i = !this.$focusable$inlined ? Integer.MAX_VALUE : 2;
                    TextStyle contentStyle;
                    if (this.$focusable$inlined) {
                        composer.startReplaceGroup(2100743287);
                        contentStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyMedium();
                    } else {
                        composer.startReplaceGroup(2100744599);
                        contentStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyLarge();
                    }
                    // Each branch above calls composer.V exactly once, so this single
                    // composer.p(false) pairs with either one.
                    composer.endReplaceGroup();
                    long j = ColorKt2.white;
                    Modifier padding = ColorKt2.padding(Modifier.Companion,
                            this.$focusable$inlined ? (float) 4 : 8, !this.$focusable$inlined ? 12 : 4);
                    TextFrame.render((String) this.$content, padding, j, 0L, null, null, null, 0L, null, null, 0L, 2, false, i, 0,
                            null, contentStyle, composer, 384, 48, 55288);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    MutableState mutableState = (MutableState) this.$content;
                    String str = (String) mutableState.getValue();
                    composer2.startReplaceGroup(533629332);
                    Object onValueChange = composer2.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // A new StateSetter is built and passed to f0 only when K() returned
                    // S.k.a. Otherwise the object from K() is used as the handler.
                    if (onValueChange == empty) {
                        onValueChange = new StateSetter(mutableState, 25);
                        composer2.updateRememberedValue(onValueChange);
                    }
                    Function1 valueHandler = (Function1) onValueChange;
                    composer2.endReplaceGroup();
                    Modifier padding = ColorKt2.padding(
                            SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 8, 4);
                    // The outer V call pairs with the p(false) after the if, and the inner V call
                    // pairs with the p(false) inside it, so the pairs stay nested whether or not
                    // focusable is set.
                    composer2.startReplaceGroup(533638425);
                    Modifier onFocus = Modifier.Companion;
                    // Only focusable fields get a focus callback. Otherwise onFocus stays
                    // e0.n_2.a.
                    if (this.$focusable$inlined) {
                        composer2.startReplaceGroup(533641517);
                        Object focusHandler = composer2.rememberedValue();
                        if (focusHandler == empty) {
                            focusHandler = new FocusCallback(13);
                            composer2.updateRememberedValue(focusHandler);
                        }
                        Function1 focusCallback = (Function1) focusHandler;
                        composer2.endReplaceGroup();
                        onFocus = FocusChangedModifierKt.onFocusChanged(onFocus, focusCallback);
                    }
                    composer2.endReplaceGroup();
                    Modifier fieldModifier = padding.then(onFocus);
                    Function2 moreIconLambda = ComposableLambdas.searchLabel;
                                        long j = ColorKt2.white;
                    long j2 = ColorKt2.fieldBackground;
                    TextFieldKt.TextField(str, valueHandler, fieldModifier, false, false, null, null, moreIconLambda, null, null,
                            null, null, null, false, null, null, null, true, 0, 0, null, null,
                            ColorKt2.fieldColors(j, j2, ColorKt2.withAlpha(0.6f, j2), composer2, 0), composer2,
                            12582960, 12582912, 0, 4063096);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
