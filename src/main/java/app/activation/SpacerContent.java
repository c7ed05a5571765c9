package app.activation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Replays drawTemporaryFreeAccess with the captured modifier, weight, enabled flag and duration,
 * OR-ing the stored flags with 1.
 */
public final class SpacerContent implements Function2<Object, Object, Object> {
    public final Modifier modifier;
    public final float weight;
    public final boolean enabled;
    public final long duration;
    public final int flags;

    public SpacerContent(Modifier modifier, float f7, boolean z4, long j, int i) {
        this.modifier = modifier;
        this.weight = f7;
        this.enabled = z4;
        this.duration = j;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int iArgsObj_1 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        boolean z4 = this.enabled;
        long j = this.duration;
        ActivationPanels.drawTemporaryFreeAccess(this.modifier, this.weight, z4, j, composer, iArgsObj_1);
        return Unit.INSTANCE;
    }
}
