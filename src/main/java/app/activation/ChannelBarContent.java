package app.activation;

import app.iptv.jobs.IptvViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Replays drawActivationScreen with the arguments captured at construction, so the composer can
 * redraw this screen again on its own.
 */
public final class ChannelBarContent implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final boolean checked;
    public final float start;
    public final float end;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function1 colors;
    public final IptvViewModel modifier;
    public final int changedFlags;

    public ChannelBarContent(boolean z4, boolean z7, float f7, float f8, Function0 clickAction, Function0 clickAction2, Function1 clickHandler, IptvViewModel iptvViewModel, int i) {
        this.enabled = z4;
        this.checked = z7;
        this.start = f7;
        this.end = f8;
        this.onClick = clickAction;
        this.onLongClick = clickAction2;
        this.colors = clickHandler;
        this.modifier = iptvViewModel;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The second argument is only unboxed; the stored flags, OR-ed with 1 before
        // updateChangedFlags, are what reach the draw call.
        int iArgsObj_1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ActivationPanels.drawActivationScreen(this.enabled, this.checked, this.start, this.end, this.onClick, this.onLongClick, this.colors, this.modifier, composer, iArgsObj_1);
        return Unit.INSTANCE;
    }
}
