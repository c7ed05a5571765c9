package app.iptv.ui2;

import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;

/**
 * Holds every argument of ChannelListScreenKt.ChannelListContent so that the same call can be
 * repeated with the composer passed in as obj. The second argument is ignored.
 */
public final class ChannelPanelContent implements K4.Function2 {
    public final boolean $enabled$inlined;
    public final boolean $focusable$inlined;
    public final boolean $selected$inlined;
    public final int $changed$inlined;
    public final IptvLibraryViewModel $controller;
    public final PlayerViewModel $playerState;
    public final String $groupName;
    public final String $channelName;
    public final K4.Function0 $onPrimaryClick;
    public final K4.Function0 $onSecondaryClick;
    public final K4.Function0 $onDismiss;

    public ChannelPanelContent(IptvLibraryViewModel iptvLibraryViewModel, PlayerViewModel playerViewModel, String str, String str2, K4.Function0 clickAction, K4.Function0 clickAction2, K4.Function0 clickAction3, boolean z, boolean z2, boolean z3, int i) {
        this.$controller = iptvLibraryViewModel;
        this.$playerState = playerViewModel;
        this.$groupName = str;
        this.$channelName = str2;
        this.$onPrimaryClick = clickAction;
        this.$onSecondaryClick = clickAction2;
        this.$onDismiss = clickAction3;
        this.$enabled$inlined = z;
        this.$selected$inlined = z2;
        this.$focusable$inlined = z3;
        this.$changed$inlined = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        S.o_2 composer = (S.o_2) obj;
        ChannelListScreenKt.ChannelListContent(this.$controller, this.$playerState, this.$groupName, this.$channelName,
                this.$onPrimaryClick, this.$onSecondaryClick, this.$onDismiss, this.$enabled$inlined,
                this.$selected$inlined, this.$focusable$inlined, composer,
                S.d_2.Z(this.$changed$inlined | 1));
        return x4.Unit.INSTANCE;
    }
}
