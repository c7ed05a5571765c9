/*
 * Captures every argument of ActivationPanels.drawActivationScreen so the screen can be drawn
 * again later from a composer alone. invoke ignores the change bits it is given and rebuilds them
 * from the stored changedFlags instead.
 */
package app.activation;

import app.iptv.jobs.IptvViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ActivationScreenRedraw implements Function2<Object, Object, Object> {
    public final boolean isLandscape;
    public final boolean isTablet;
    public final float spacing;
    public final float padding;
    public final Function0 onFinish;
    public final Function0 onBack;
    public final Function1 onNavigate;
    public final IptvViewModel iptvViewModel;
    public final int changedFlags;

    public ActivationScreenRedraw(boolean isLandscape, boolean isTablet, float spacing, float padding, Function0 onFinish, Function0 onBack, Function1 onNavigate, IptvViewModel iptvViewModel, int changedFlags) {
        this.isLandscape = isLandscape;
        this.isTablet = isTablet;
        this.spacing = spacing;
        this.padding = padding;
        this.onFinish = onFinish;
        this.onBack = onBack;
        this.onNavigate = onNavigate;
        this.iptvViewModel = iptvViewModel;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Sets bit 0 of the stored flags before conversion; for example 0x30 becomes 0x31 before
        // updateChangedFlags, so the low two bits can never read 2.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Arguments go through in the same order as the constructor, with the composer and the
        // computed flags last.
        ActivationPanels.drawActivationScreen(this.isLandscape, this.isTablet, this.spacing, this.padding, this.onFinish, this.onBack, this.onNavigate, this.iptvViewModel, composer, changed);
        return Unit.INSTANCE;
    }
}
