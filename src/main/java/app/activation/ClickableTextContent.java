/*
 * Stores the arguments of ActivationPanels.drawSetupCode, including the text, styling, click
 * handler and enabled flag, so the call can be repeated from a composer alone. invoke discards the
 * change bits it receives and derives them from the stored flags.
 */
package app.activation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ClickableTextContent implements Function2<Object, Object, Object> {
    public final Modifier modifier;
    public final String text;
    public final float fontSize;
    public final boolean bold;
    public final long color;
    public final long background;
    public final Function0 onClick;
    public final boolean enabled;
    public final int flags;

    public ClickableTextContent(Modifier modifier, String text, float fontSize, boolean bold, long color, long background, Function0 onClick, boolean enabled, int flags) {
        this.modifier = modifier;
        this.text = text;
        this.fontSize = fontSize;
        this.bold = bold;
        this.color = color;
        this.background = background;
        this.onClick = onClick;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // OR with 1 sets bit 0 before conversion; for example stored flags 6 become 7, whose low
        // two bits are 3, not 2.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // The composer is passed before the computed flags, matching the callee's argument order.
        ActivationPanels.drawSetupCode(this.modifier, this.text, this.fontSize, this.bold, this.color, this.background, this.onClick, this.enabled, composer, changed);
        return Unit.INSTANCE;
    }
}
