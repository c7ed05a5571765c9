/*
 * Stores the arguments of ActivationPanels.drawTextButton (text, styling, enabled and busy state,
 * click handler and fill choice) so the button can be redrawn from a composer alone. Two flag
 * words are kept; invoke drops the change bits it receives and uses these instead.
 */
package app.activation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class TextButtonRedraw implements Function2<Object, Object, Object> {
    public final Modifier modifier;
    public final String text;
    public final float fontSize;
    public final boolean bold;
    public final long color;
    public final long background;
    public final boolean enabled;
    /**
     * enabled and busy are two separate booleans passed side by side, so their order in the
     * constructor must match the call.
     */
    public final boolean busy;
    public final Function0 onClick;
    public final boolean filled;
    public final int flagsA;
    public final int flagsB;

    public TextButtonRedraw(Modifier modifier, String text, float fontSize, boolean bold, long color, long background, boolean enabled, boolean busy, Function0 onClick, boolean filled, int flagsA, int flagsB) {
        this.modifier = modifier;
        this.text = text;
        this.fontSize = fontSize;
        this.bold = bold;
        this.color = color;
        this.background = background;
        this.enabled = enabled;
        this.busy = busy;
        this.onClick = onClick;
        this.filled = filled;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only flagsA is converted, after bit 0 is set; for example 2 becomes 3.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1);
        // flagsB is handed over exactly as stored, without conversion.
        ActivationPanels.drawTextButton(this.modifier, this.text, this.fontSize, this.bold, this.color, this.background, this.enabled, this.busy, this.onClick, this.filled, composer, changed, this.flagsB);
        return Unit.INSTANCE;
    }
}
