package app.activation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Replays drawTextButton with the captured arguments. It carries two flag words: flagsA is OR-ed
 * with 1 and goes through updateChangedFlags, while flagsB is passed exactly as stored.
 */
public final class LabelContent2 implements Function2<Object, Object, Object> {
    public final Modifier modifier;
    public final String text;
    public final float size;
    public final boolean bold;
    public final long color;
    public final long background;
    public final boolean enabled;
    public final boolean checked;
    public final Function0 onClick;
    public final boolean selected;
    public final int flagsA;
    public final int flagsB;

    public LabelContent2(Modifier modifier, String str, float f7, boolean z4, long j, long j7, boolean z7, boolean z8, Function0 clickAction, boolean z9, int i, int i7) {
        this.modifier = modifier;
        this.text = str;
        this.size = f7;
        this.bold = z4;
        this.color = j;
        this.background = j7;
        this.enabled = z7;
        this.checked = z8;
        this.onClick = clickAction;
        this.selected = z9;
        this.flagsA = i;
        this.flagsB = i7;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The int in the second argument is ignored; the flags captured when this wrapper was
        // built are the ones used.
        int iArgsObj_1 = RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1);
        String str = this.text;
        boolean z4 = this.selected;
        int i = this.flagsB;
        ActivationPanels.drawTextButton(this.modifier, str, this.size, this.bold, this.color, this.background, this.enabled, this.checked, this.onClick, z4, composer, iArgsObj_1, i);
        return Unit.INSTANCE;
    }
}
