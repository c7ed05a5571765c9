/*
 * Re-runs ChannelListScreenKt.ChannelButton with the selection, click handler, modifier, enabled
 * flag and label captured at construction. Compose calls invoke with a Composer and an Integer;
 * the Integer is only cast and is otherwise unused.
 */
package app.iptv.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;

public final class LockSwitchContent implements Function2 {
    public final boolean isSelected;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final ComposableLambda label;
    public final int changedBits;
    public final int defaultBits;

    public LockSwitchContent(boolean isSelected, Function0 onClick, Modifier modifier, boolean enabled, ComposableLambda label, int changedBits, int defaultBits) {
        this.isSelected = isSelected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.label = label;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The captured changedBits get their lowest bit set before updateChangedFlags adjusts them
        // for the repeated call. defaultBits is passed on unchanged.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        ComposableLambda label = this.label;
        int defaultBits = this.defaultBits;
        ChannelListScreenKt.ChannelButton(this.isSelected, this.onClick, this.modifier, this.enabled, (Function2) label, composer, changed, defaultBits);
        return Unit.INSTANCE;
    }
}
