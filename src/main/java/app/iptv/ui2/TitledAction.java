/*
 * Replays one ChannelListScreenKt.ChannelHeader call with the stored title, q_2 value and nested
 * e_2 content, using the composer from the first argument.
 */
package app.iptv.ui2;

import K4.e_2;
import S.d_2;
import S.o_2;
import e0.q_2;
import x4.p_2;

public final class TitledAction implements e_2 {
    public final String title;
    public final q_2 colors;
    public final e_2 content;
    public final int flags;
    public final int index;

    public TitledAction(String title, q_2 colors, e_2 content, int flags, int index) {
        this.title = title;
        this.colors = colors;
        this.content = content;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        o_2 composer = (o_2) composerArg;
        ((Integer) flagsArg).intValue();
        // flags gets bit 0 set before d_2.Z, e.g. 2 becomes 3; index is passed as the last
        // argument unchanged.
        int changed = d_2.Z(this.flags | 1);
        ChannelListScreenKt.ChannelHeader(this.title, this.colors, this.content, composer, changed, this.index);
        return p_2.a;
    }
}
