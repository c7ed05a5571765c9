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

    public ChannelTextContent(int kind, Object content, boolean focusable) {
        this.kind = kind;
        this.$focusable$inlined = focusable;
        this.$content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            default: {
                Composer composer = (Composer) composerArg;
                // When the low two bits of the second argument equal 2 and composer.getSkipping() is true,
                // only composer.skipToGroupEnd() runs and none of the content below is built.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The focusable flag drives three choices together: this value (2, or
                    // Integer.MAX_VALUE when not focusable), the style (bodyMedium or bodyLarge) and the
                    // padding (4 and 4, or 8 and 12).
                    int maxLines = !this.$focusable$inlined ? Integer.MAX_VALUE : 2;
                    TextStyle contentStyle;
                    if (this.$focusable$inlined) {
                        composer.startReplaceGroup(2100743287);
                        contentStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyMedium();
                    } else {
                        composer.startReplaceGroup(2100744599);
                        contentStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyLarge();
                    }
                    // Each branch above calls composer.startReplaceGroup exactly once, so this single
                    // composer.endReplaceGroup() pairs with either one.
                    composer.endReplaceGroup();
                    long textColor = ColorKt2.white;
                    Modifier padding = ColorKt2.padding(Modifier.Companion,
                            this.$focusable$inlined ? (float) 4 : 8, !this.$focusable$inlined ? 12 : 4);
                    TextFrame.render((String) this.$content, padding, textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, maxLines, 0,
                            null, contentStyle, composer, 384, 48, 55288);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    MutableState textState = (MutableState) this.$content;
                    String text = (String) textState.getValue();
                    composer.startReplaceGroup(533629332);
                    Object onValueChange = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // A new StateSetter is built and remembered only when rememberedValue() returned
                    // Composer.Empty. Otherwise the remembered object is used as the handler.
                    if (onValueChange == empty) {
                        onValueChange = new StateSetter(textState, 25);
                        composer.updateRememberedValue(onValueChange);
                    }
                    Function1 valueHandler = (Function1) onValueChange;
                    composer.endReplaceGroup();
                    Modifier padding = ColorKt2.padding(
                            SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 8, 4);
                    // The outer startReplaceGroup pairs with the endReplaceGroup after the if, and the inner one
                    // pairs with the endReplaceGroup inside it, so the pairs stay nested whether or not
                    // focusable is set.
                    composer.startReplaceGroup(533638425);
                    Modifier onFocus = Modifier.Companion;
                    // Only focusable fields get a focus callback. Otherwise onFocus stays
                    // Modifier.Companion.
                    if (this.$focusable$inlined) {
                        composer.startReplaceGroup(533641517);
                        Object focusHandler = composer.rememberedValue();
                        if (focusHandler == empty) {
                            focusHandler = new FocusCallback(13);
                            composer.updateRememberedValue(focusHandler);
                        }
                        Function1 focusCallback = (Function1) focusHandler;
                        composer.endReplaceGroup();
                        onFocus = FocusChangedModifierKt.onFocusChanged(onFocus, focusCallback);
                    }
                    composer.endReplaceGroup();
                    Modifier fieldModifier = padding.then(onFocus);
                    Function2 placeholder = ComposableLambdas.searchLabel;
                    long textColor = ColorKt2.white;
                    long fieldBackground = ColorKt2.fieldBackground;
                    TextFieldKt.TextField(text, valueHandler, fieldModifier, false, false, null, null, placeholder, null, null,
                            null, null, null, false, null, null, null, true, 0, 0, null, null,
                            ColorKt2.fieldColors(textColor, fieldBackground, ColorKt2.withAlpha(0.6f, fieldBackground), composer, 0), composer,
                            12582960, 12582912, 0, 4063096);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
