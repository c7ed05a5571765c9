package app.iptv.ui2;

import K4.a_2;
import K4.e_2;
import S.d_2;
import S.o_2;
import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;
import app.iptv.jobs.AppSettingsSnapshot;
import callbacks.ScreenCallbacks;
import x4.p_2;

/**
 * Holds every argument of ChannelListScreenKt.LibraryScreen. Each invoke passes them on in the
 * same order, with the composer that is supplied at call time.
 */
public final class ContentLayoutAction implements e_2 {
    public final a_2 leadingAction;
    public final a_2 trailingAction;
    public final PlayerViewModel state;
    public final IptvLibraryViewModel content;
    public final AppSettingsSnapshot shape;
    public final boolean visible;
    public final boolean selected;
    public final ScreenCallbacks modifier;
    public final float startPadding;
    public final float endPadding;
    public final int flags;

    public ContentLayoutAction(a_2 leadingAction, a_2 trailingAction, PlayerViewModel state, IptvLibraryViewModel content, AppSettingsSnapshot shape, boolean visible, boolean selected, ScreenCallbacks modifier, float startPadding, float endPadding, int flags) {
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
        o_2 composer = (o_2) composerArg;
        ((Integer) flagsArg).intValue();
        // The second argument must be an Integer, or the cast throws, but its value is never used.
        // Only this.flags with bit 0 set, passed through d_2.Z, reaches LibraryScreen.
        int changed = d_2.Z(this.flags | 1);
        a_2 leadingAction = this.leadingAction;
        a_2 trailingAction = this.trailingAction;
        boolean visible = this.visible;
        boolean selected = this.selected;
        float startPadding = this.startPadding;
        float endPadding = this.endPadding;
        ChannelListScreenKt.LibraryScreen(leadingAction, trailingAction, this.state, this.content, this.shape, visible, selected, this.modifier, startPadding, endPadding, composer, changed);
        return p_2.a;
    }
}
