package app.iptv.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;
import app.iptv.jobs.AppSettingsSnapshot;
import callbacks.ScreenCallbacks;
import kotlin.Unit;

/**
 * Holds every argument of ChannelListScreenKt.LibraryScreen. Each invoke passes them on in the
 * same order, with the composer that is supplied at call time.
 */
public final class ContentLayoutAction implements Function2 {
    public final Function0 leadingAction;
    public final Function0 trailingAction;
    public final PlayerViewModel state;
    public final IptvLibraryViewModel content;
    public final AppSettingsSnapshot shape;
    public final boolean visible;
    public final boolean selected;
    public final ScreenCallbacks modifier;
    public final float startPadding;
    public final float endPadding;
    public final int flags;

    public ContentLayoutAction(Function0 leadingAction, Function0 trailingAction, PlayerViewModel state, IptvLibraryViewModel content, AppSettingsSnapshot shape, boolean visible, boolean selected, ScreenCallbacks modifier, float startPadding, float endPadding, int flags) {
        this.leadingAction = leadingAction;
        this.trailingAction = trailingAction;
        this.state = state;
        this.content = content;
        this.shape = shape;
        this.visible = visible;
        this.selected = selected;
        this.modifier = modifier;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // The second argument must be an Integer, or the cast throws, but its value is never used.
        // Only this.flags with bit 0 set, passed through d_2.Z, reaches LibraryScreen.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Function0 leadingAction = this.leadingAction;
        Function0 trailingAction = this.trailingAction;
        boolean visible = this.visible;
        boolean selected = this.selected;
        float startPadding = this.startPadding;
        float endPadding = this.endPadding;
        ChannelListScreenKt.LibraryScreen(leadingAction, trailingAction, this.state, this.content, this.shape, visible, selected, this.modifier, startPadding, endPadding, composer, changed);
        return Unit.INSTANCE;
    }
}
