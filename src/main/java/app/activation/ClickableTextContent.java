package app.activation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Replays drawSetupCode with the captured text, size, bold flag, colours, click action and enabled
 * flag.
 */
public final class ClickableTextContent implements Function2<Object, Object, Object> {
    public final Modifier modifier;
    public final String text;
    public final float size;
    public final boolean bold;
    public final long color;
    public final long background;
    public final Function0 onClick;
    public final boolean enabled;
    public final int flags;

    public ClickableTextContent(Modifier modifier, String str, float f7, boolean z4, long j, long j7, Function0 clickAction, boolean z7, int i) {
        this.modifier = modifier;
        this.text = str;
        this.size = f7;
        this.bold = z4;
        this.color = j;
        this.background = j7;
        this.onClick = clickAction;
        this.enabled = z7;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The stored flags are OR-ed with 1 before updateChangedFlags; the second invoke argument
        // plays no part.
        int iArgsObj_1 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Function0 clickAction = this.onClick;
        boolean z4 = this.enabled;
        ActivationPanels.drawSetupCode(this.modifier, this.text, this.size, this.bold, this.color, this.background, clickAction, z4, composer, iArgsObj_1);
        return Unit.INSTANCE;
    }
}
