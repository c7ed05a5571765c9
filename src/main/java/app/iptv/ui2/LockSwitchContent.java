package app.iptv.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;

/**
 * Calls ChannelButton again with the captured arguments and flags when its scope is recomposed.
 */
public final class LockSwitchContent implements Function2 {
    public final boolean enabled;
    public final Function0 onClick;
    public final Modifier style;
    public final boolean isChecked;
    public final ComposableLambda label;
    public final int changedBits;
    public final int changedBits2;

    public LockSwitchContent(boolean z, Function0 onClick, Modifier modifier, boolean z2, ComposableLambda label, int i10, int i11) {
        this.enabled = z;
        this.onClick = onClick;
        this.style = modifier;
        this.isChecked = z2;
        this.label = label;
        this.changedBits = i10;
        this.changedBits2 = i11;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Setting bit 0 before updateChangedFlags makes ChannelButton run in full instead of
        // skipping.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        ComposableLambda label = this.label;
        // The second mask is passed to ChannelButton unchanged.
        int i10 = this.changedBits2;
        ChannelListScreenKt.ChannelButton(this.enabled, this.onClick, this.style, this.isChecked, (Function2) label, composer, iUpdateChangedFlags, i10);
        return Unit.INSTANCE;
    }
}
