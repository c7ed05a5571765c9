/*
 * Captures the arguments for one of two content calls and runs that call again when handed a
 * composer. Kind 0 calls ChannelPanel and any other kind calls showSeriesSection, both with the
 * same controller, player, four callbacks and flags in the same order. The second argument to
 * invoke is never read, and the result is always x4.Unit.INSTANCE.
 */
package app.iptv.ui2;

import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;

public final class ChannelScreenContent implements K4.Function2 {
    public final boolean $enabled$inlined;
    public final boolean $focusable$inlined;
    public final boolean $selected$inlined;
    /**
     * Set by the caller. Only 0 is told apart, so both 1 and 5 select showSeriesSection.
     */
    public final int kind;
    /**
     * invoke passes this on with its lowest bit set, so 4 becomes 5.
     */
    public final int $changed$inlined;
    public final IptvLibraryViewModel $controller;
    public final PlayerViewModel $playerState;
    public final K4.Function0 $onFirst;
    public final K4.Function0 $onSecond;
    public final K4.Function0 $onThird;
    public final K4.Function0 $onFourth;

    public ChannelScreenContent(IptvLibraryViewModel controller, PlayerViewModel playerState,
            K4.Function0 onFirst, K4.Function0 onSecond, K4.Function0 onThird,
            K4.Function0 onFourth, boolean enabled, boolean selected, boolean focusable, int changed, int kind) {
        this.kind = kind;
        this.$controller = controller;
        this.$playerState = playerState;
        this.$onFirst = onFirst;
        this.$onSecond = onSecond;
        this.$onThird = onThird;
        this.$onFourth = onFourth;
        this.$enabled$inlined = enabled;
        this.$selected$inlined = selected;
        this.$focusable$inlined = focusable;
        this.$changed$inlined = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            // composerArg must be an S.o_2 in both branches, or the cast throws
            // ClassCastException.
            case 0:
                S.o_2 composer = (S.o_2) composerArg;
                ChannelListScreenKt.ChannelPanel(this.$controller, this.$playerState, this.$onFirst,
                        this.$onSecond, this.$onThird, this.$onFourth, this.$enabled$inlined,
                        this.$selected$inlined, this.$focusable$inlined, composer,
                        S.d_2.Z(this.$changed$inlined | 1));
                return x4.Unit.INSTANCE;
            default:
                S.o_2 composer2 = (S.o_2) composerArg;
                ChannelListScreenKt.showSeriesSection(this.$controller, this.$playerState, this.$onFirst,
                        this.$onSecond, this.$onThird, this.$onFourth, this.$enabled$inlined,
                        this.$selected$inlined, this.$focusable$inlined, composer2,
                        S.d_2.Z(this.$changed$inlined | 1));
                return x4.Unit.INSTANCE;
        }
    }
}
