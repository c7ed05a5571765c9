/*
 * Lets the ChannelListContent call run again later as a two-argument function that needs only a
 * composer. The four flags and the changed value are captured once at construction. Each invoke
 * passes them on unchanged, except that the changed value gets its lowest bit set, and it always
 * returns x4.Unit.INSTANCE.
 */
package app.iptv.ui2;

import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;

/**
 * Holds every argument of ChannelListScreenKt.ChannelListContent so that the same call can be
 * repeated with the composer passed in as composerArg. The second argument is ignored.
 */
public final class ChannelPanelContent implements K4.Function2 {
    public final boolean $enabled$inlined;
    public final boolean $focusable$inlined;
    public final boolean $selected$inlined;
    /**
     * Stored as given. invoke ORs in 1, so 6 is passed on as 7 and 7 stays 7.
     */
    public final int $changed$inlined;
    public final IptvLibraryViewModel $controller;
    public final PlayerViewModel $playerState;
    public final String $groupName;
    public final String $channelName;
    public final K4.Function0 $onPrimaryClick;
    public final K4.Function0 $onSecondaryClick;
    public final K4.Function0 $onDismiss;

    public ChannelPanelContent(IptvLibraryViewModel controller, PlayerViewModel playerState, String groupName, String channelName, K4.Function0 onPrimaryClick, K4.Function0 onSecondaryClick, K4.Function0 onDismiss, boolean enabled, boolean selected, boolean focusable, int changed) {
        this.$controller = controller;
        this.$playerState = playerState;
        this.$groupName = groupName;
        this.$channelName = channelName;
        this.$onPrimaryClick = onPrimaryClick;
        this.$onSecondaryClick = onSecondaryClick;
        this.$onDismiss = onDismiss;
        this.$enabled$inlined = enabled;
        this.$selected$inlined = selected;
        this.$focusable$inlined = focusable;
        this.$changed$inlined = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // composerArg must be an S.o_2, or this cast throws ClassCastException.
        S.o_2 composer = (S.o_2) composerArg;
        ChannelListScreenKt.ChannelListContent(this.$controller, this.$playerState, this.$groupName, this.$channelName,
                this.$onPrimaryClick, this.$onSecondaryClick, this.$onDismiss, this.$enabled$inlined,
                this.$selected$inlined, this.$focusable$inlined, composer,
                S.d_2.Z(this.$changed$inlined | 1));
        return x4.Unit.INSTANCE;
    }
}
