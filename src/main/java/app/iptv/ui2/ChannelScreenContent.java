package app.iptv.ui2;

import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;

/**
 * Holds the same captured arguments for two calls. Kind 0 repeats the ChannelPanel call, and any
 * other kind repeats the showSeriesSection call.
 */
public final class ChannelScreenContent implements K4.Function2 {
    public final boolean $enabled$inlined;
    public final boolean $focusable$inlined;
    public final boolean $selected$inlined;
    public final int kind;
    public final int $changed$inlined;
    public final IptvLibraryViewModel $controller;
    public final PlayerViewModel $playerState;
    public final K4.Function0 $onFirst;
    public final K4.Function0 $onSecond;
    public final K4.Function0 $onThird;
    public final K4.Function0 $onFourth;

    public ChannelScreenContent(IptvLibraryViewModel iptvLibraryViewModel, PlayerViewModel playerViewModel,
            K4.Function0 clickAction, K4.Function0 clickAction2, K4.Function0 clickAction3,
            K4.Function0 clickAction4, boolean z, boolean z2, boolean z3, int i, int i2) {
        // kind is the last constructor argument and the flags are the one before it. Swapping them
        // would route the call to the other function and pass the wrong flags.
        this.kind = i2;
        this.$controller = iptvLibraryViewModel;
        this.$playerState = playerViewModel;
        this.$onFirst = clickAction;
        this.$onSecond = clickAction2;
        this.$onThird = clickAction3;
        this.$onFourth = clickAction4;
        this.$enabled$inlined = z;
        this.$selected$inlined = z2;
        this.$focusable$inlined = z3;
        this.$changed$inlined = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                S.o_2 composer = (S.o_2) obj;
                ChannelListScreenKt.ChannelPanel(this.$controller, this.$playerState, this.$onFirst,
                        this.$onSecond, this.$onThird, this.$onFourth, this.$enabled$inlined,
                        this.$selected$inlined, this.$focusable$inlined, composer,
                        S.d_2.Z(this.$changed$inlined | 1));
                return x4.Unit.INSTANCE;
            default:
                S.o_2 composer2 = (S.o_2) obj;
                ChannelListScreenKt.showSeriesSection(this.$controller, this.$playerState, this.$onFirst,
                        this.$onSecond, this.$onThird, this.$onFourth, this.$enabled$inlined,
                        this.$selected$inlined, this.$focusable$inlined, composer2,
                        S.d_2.Z(this.$changed$inlined | 1));
                return x4.Unit.INSTANCE;
        }
    }
}
