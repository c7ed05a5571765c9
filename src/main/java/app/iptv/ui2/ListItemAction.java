/*
 * Holds the arguments for one of two ChannelListScreenKt calls, chosen by which constructor made
 * it. The view-model constructor sets mode 0 and invoke calls showSportsSection; the other sets
 * mode 1 and invoke calls ChannelLogo. The Object fields state, data and action carry different
 * types per mode and are cast back in the matching branch.
 */
package app.iptv.ui2;

import A0.j;
import F.d_2;
import K4.a_2;
import K4.e_2;
import S.o_2;
import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;
import e0.q_2;
import x4.p_2;

public final class ListItemAction implements e_2 {
    public final int mode;
    public final Object state;
    public final Object data;
    public final String title;
    public final Object action;
    public final boolean enabled;
    public final int flags;

    /**
     * Mode 0: state holds an IptvLibraryViewModel, data a PlayerViewModel and action an a_2.
     */
    public ListItemAction(IptvLibraryViewModel state, PlayerViewModel data, String title, a_2 action, boolean enabled, int flags) {
        this.mode = 0;
        this.state = state;
        this.data = data;
        this.title = title;
        this.action = action;
        this.enabled = enabled;
        this.flags = flags;
    }

    /**
     * Mode 1: state holds a q_2, data a d_2 from package F and action a j.
     */
    public ListItemAction(String title, q_2 state, d_2 data, boolean enabled, j action, int flags) {
        this.mode = 1;
        this.title = title;
        this.state = state;
        this.data = data;
        this.enabled = enabled;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.mode) {
            case 0: {
                o_2 composer = (o_2) composerArg;
                ((Integer) flagsArg).intValue();
                // Written as S.d_2 because the bare name d_2 refers to the imported F.d_2 in this
                // file.
                int changed = S.d_2.Z(this.flags | 1);
                Object action = this.action;
                boolean enabled = this.enabled;
                ChannelListScreenKt.showSportsSection((IptvLibraryViewModel) this.state, (PlayerViewModel) this.data, this.title, (a_2) action, enabled, composer, changed);
                return p_2.a;
            }
            // Only mode 1 reaches here, since the constructors set just 0 or 1; ChannelLogo takes
            // enabled before action, the reverse of showSportsSection.
            default: {
                o_2 composer = (o_2) composerArg;
                ((Integer) flagsArg).intValue();
                int changed = S.d_2.Z(this.flags | 1);
                boolean enabled = this.enabled;
                Object action = this.action;
                ChannelListScreenKt.ChannelLogo(this.title, (q_2) this.state, (d_2) this.data, enabled, (j) action, composer, changed);
                return p_2.a;
            }
        }
    }
}
