package app.iptv.ui2;

import K4.e_2;
import S.d_2;
import S.o_2;
import app.iptv.IptvLibraryViewModel;
import com.selsarel.player01.LiveMatchUi;
import x4.p_2;

/**
 * Mode 0 calls liveScoresSection, mode 1 calls ReorderLists, and every other mode calls
 * LiveMatchBanner. content must have the type that the chosen mode casts to, or invoke throws
 * ClassCastException.
 */
public final class ComposableWrapperAction implements e_2 {
    public final int mode;
    public final Object content;
    public final boolean enabled;
    public final int flags;

    public ComposableWrapperAction(Object content, boolean enabled, int flags, int mode) {
        this.mode = mode;
        this.content = content;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int mode = this.mode;
        o_2 composer = (o_2) composerArg;
        ((Integer) flagsArg).intValue();
        // flagsArg is only cast to Integer and is otherwise unused. Each branch passes this.flags,
        // with bit 0 set, through d_2.Z.
        switch (mode) {
            case 0: {
                int changed = d_2.Z(this.flags | 1);
                Object content = this.content;
                boolean enabled = this.enabled;
                ChannelListScreenKt.liveScoresSection((IptvLibraryViewModel) content, enabled, composer, changed);
                return p_2.a;
            }
            case 1: {
                int changed = d_2.Z(this.flags | 1);
                Object content = this.content;
                boolean enabled = this.enabled;
                ChannelListScreenKt.ReorderLists((IptvLibraryViewModel) content, enabled, composer, changed);
                return p_2.a;
            }
            default: {
                int changed = d_2.Z(this.flags | 1);
                Object content = this.content;
                boolean enabled = this.enabled;
                ChannelListScreenKt.LiveMatchBanner((LiveMatchUi) content, enabled, composer, changed);
                return p_2.a;
            }
        }
    }
}
