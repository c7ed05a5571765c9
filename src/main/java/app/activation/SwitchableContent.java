package app.activation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * mode chooses between two draw calls that take the same arguments: 0 draws the live TV buttons,
 * any other value draws the about section. The constructor takes mode last, after flags.
 */
public final class SwitchableContent implements Function2<Object, Object, Object> {
    public final int mode;
    public final Modifier modifier;
    public final float weight;
    public final boolean enabled;
    public final long color;
    public final long background;
    public final Function0 onClick;
    public final boolean visible;
    public final int flags;

    public SwitchableContent(Modifier modifier, float f7, boolean z4, long j, long j7, Function0 clickAction, boolean z7, int i, int i7) {
        this.mode = i7;
        this.modifier = modifier;
        this.weight = f7;
        this.enabled = z4;
        this.color = j;
        this.background = j7;
        this.onClick = clickAction;
        this.visible = z7;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The second argument plays no part; the stored flags, OR-ed with 1 before
                // updateChangedFlags, are passed instead.
                int iArgsObj_1 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Function0 clickAction = this.onClick;
                boolean z4 = this.visible;
                ActivationPanels.drawLiveTvButtons(this.modifier, this.weight, this.enabled, this.color, this.background, clickAction, z4, composer, iArgsObj_1);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iArgsObj_12 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Function0 clickAction2 = this.onClick;
                boolean z7 = this.visible;
                ActivationPanels.drawAboutSection(this.modifier, this.weight, this.enabled, this.color, this.background, clickAction2, z7, composer2, iArgsObj_12);
                return Unit.INSTANCE;
        }
    }
}
