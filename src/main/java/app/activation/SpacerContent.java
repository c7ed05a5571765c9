/*
 * Keeps the arguments of ActivationPanels.drawTemporaryFreeAccess together with one flag word, so
 * that panel can be drawn again given only a composer; the change bits passed to invoke are read
 * and then dropped.
 */
package app.activation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Replays drawTemporaryFreeAccess with the captured modifier, padding, compact flag and accent colour,
 * OR-ing the stored flags with 1.
 */
public final class SpacerContent implements Function2<Object, Object, Object> {
    public final Modifier modifier;
    public final float padding;
    public final boolean compact;
    /**
     * A plain long passed straight through; nothing here checks its value.
     */
    public final long accentColor;
    public final int flags;

    public SpacerContent(Modifier modifier, float padding, boolean compact, long accentColor, int flags) {
        this.modifier = modifier;
        this.padding = padding;
        this.compact = compact;
        this.accentColor = accentColor;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // For example flags 4 become 5, so the low two bits read 1 going into updateChangedFlags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ActivationPanels.drawTemporaryFreeAccess(this.modifier, this.padding, this.compact, this.accentColor, composer, changed);
        return Unit.INSTANCE;
    }
}
