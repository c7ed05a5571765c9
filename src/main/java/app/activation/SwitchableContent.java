/*
 * Holds one argument set that fits two ActivationPanels drawing calls and picks between them by
 * mode: 0 calls drawLiveTvButtons, and any other value calls drawAboutSection. Both branches
 * ignore the change bits handed to invoke and set bit 0 on the stored flags before converting
 * them.
 */
package app.activation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class SwitchableContent implements Function2<Object, Object, Object> {
    /**
     * Set from the last constructor argument even though it is the first field; only 0 is special,
     * so 1, 2 or -1 all select the about section.
     */
    public final int mode;
    public final Modifier modifier;
    public final float height;
    public final boolean compact;
    public final long color;
    public final long background;
    public final Function0 onClick;
    public final boolean emphasized;
    public final int flags;

    public SwitchableContent(Modifier modifier, float height, boolean compact, long color, long background, Function0 onClick, boolean emphasized, int flags, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.height = height;
        this.compact = compact;
        this.color = color;
        this.background = background;
        this.onClick = onClick;
        this.emphasized = emphasized;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // For example flags 8 become 9 before updateChangedFlags, giving low bits of 1.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ActivationPanels.drawLiveTvButtons(this.modifier, this.height, this.compact, this.color, this.background, this.onClick, this.emphasized, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer aboutComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int aboutChanged = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // The about section receives the same values in the same order as the live TV
                // buttons, so both callees must share this parameter layout.
                ActivationPanels.drawAboutSection(this.modifier, this.height, this.compact, this.color, this.background, this.onClick, this.emphasized, aboutComposer, aboutChanged);
                return Unit.INSTANCE;
        }
    }
}
