/*
 * Holds the arguments of one ChannelListScreenKt.ChannelGroupSection call and passes them again,
 * with the composer from the first argument, each time invoke runs.
 */
package app.iptv.ui2;

import K4.a_2;
import K4.e_2;
import S.d_2;
import S.o_2;
import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;
import x4.p_2;

public final class ButtonAction implements e_2 {
    public final String label;
    public final a_2 onClick;
    public final IptvLibraryViewModel state;
    public final PlayerViewModel repository;
    public final a_2 onLongClick;
    public final boolean enabled;
    /**
     * Base flags word; invoke sets bit 0 on a copy before every call, so the stored value itself
     * never changes.
     */
    public final int flags;

    public ButtonAction(String label, a_2 onClick, IptvLibraryViewModel state, PlayerViewModel repository, a_2 onLongClick, boolean enabled, int flags) {
        this.label = label;
        this.onClick = onClick;
        this.state = state;
        this.repository = repository;
        this.onLongClick = onLongClick;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        o_2 composer = (o_2) composerArg;
        ((Integer) flagsArg).intValue();
        // For example flags 4 becomes 5 before going through d_2.Z; flags that already have bit 0
        // set reach d_2.Z unchanged.
        int changed = d_2.Z(this.flags | 1);
        boolean enabled = this.enabled;
        ChannelListScreenKt.ChannelGroupSection(this.label, this.onClick, this.state, this.repository, this.onLongClick, enabled, composer, changed);
        return p_2.a;
    }
}
