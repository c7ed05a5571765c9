/*
 * Replays one ChannelListScreenKt.ChannelSection call with its stored arguments and the composer
 * from the first argument. The four branches, for modes 0, 1, 2 and any other, run identical code,
 * so mode has no effect on what is called or passed.
 */
package app.iptv.ui2;

import K4.a_2;
import K4.e_2;
import S.d_2;
import S.o_2;
import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;
import e0.q_2;
import x4.p_2;

public final class SectionAction implements e_2 {
    /**
     * Read only by the switch in invoke; any int gives the same result.
     */
    public final int mode;
    public final boolean expanded;
    public final PlayerViewModel state;
    public final IptvLibraryViewModel content;
    public final a_2 onClick;
    public final q_2 colors;
    public final int flags;
    /**
     * Passed as the final argument as is, without bit 0 set or d_2.Z applied, unlike flags.
     */
    public final int index;

    /**
     * mode comes last in the parameter list, after flags and index, though it is assigned first.
     */
    public SectionAction(boolean expanded, PlayerViewModel state, IptvLibraryViewModel content, a_2 onClick, q_2 colors, int flags, int index, int mode) {
        this.mode = mode;
        this.expanded = expanded;
        this.state = state;
        this.content = content;
        this.onClick = onClick;
        this.colors = colors;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.mode) {
            case 0: {
                o_2 composer = (o_2) composerArg;
                ((Integer) flagsArg).intValue();
                // Bit 0 is set before d_2.Z, e.g. flags 6 becomes 7, and 7 stays 7.
                int changed = d_2.Z(this.flags | 1);
                // composer and changed come before index in this call, so index is the last
                // argument.
                ChannelListScreenKt.ChannelSection(this.expanded, this.state, this.content, this.onClick, this.colors, composer, changed, this.index);
                return p_2.a;
            }
            case 1: {
                o_2 composer = (o_2) composerArg;
                ((Integer) flagsArg).intValue();
                int changed = d_2.Z(this.flags | 1);
                ChannelListScreenKt.ChannelSection(this.expanded, this.state, this.content, this.onClick, this.colors, composer, changed, this.index);
                return p_2.a;
            }
            case 2: {
                o_2 composer = (o_2) composerArg;
                ((Integer) flagsArg).intValue();
                int changed = d_2.Z(this.flags | 1);
                ChannelListScreenKt.ChannelSection(this.expanded, this.state, this.content, this.onClick, this.colors, composer, changed, this.index);
                return p_2.a;
            }
            default: {
                o_2 composer = (o_2) composerArg;
                ((Integer) flagsArg).intValue();
                int changed = d_2.Z(this.flags | 1);
                ChannelListScreenKt.ChannelSection(this.expanded, this.state, this.content, this.onClick, this.colors, composer, changed, this.index);
                return p_2.a;
            }
        }
    }
}
