/*
 * On invoke, runs onDismiss, then selects a category on the library view model using the channel's
 * id, then asks the player view model to play that channel. All six branches, for modes 0 to 4 and
 * any other, run the same three steps, so mode does not change the result.
 */
package app.iptv.ui2;

import K4.a_2;
import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;
import com.selsarel.player01.data.library.ChannelItem;
import x4.p_2;

public final class SelectChannelAction implements a_2 {
    public final int mode;
    public final a_2 onDismiss;
    public final IptvLibraryViewModel state;
    public final ChannelItem channel;
    /**
     * Despite its name it is a PlayerViewModel, and invoke calls only playChannel on it.
     */
    public final PlayerViewModel onSelect;

    /**
     * mode is the last parameter; the one channel given here is both the source of the selected id
     * and the one played.
     */
    public SelectChannelAction(a_2 onDismiss, IptvLibraryViewModel state, ChannelItem channel, PlayerViewModel onSelect, int mode) {
        this.mode = mode;
        this.onDismiss = onDismiss;
        this.state = state;
        this.channel = channel;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Order matters: if onDismiss throws, neither selectCategory nor playChannel runs,
                // and selectCategory runs before playChannel.
                this.onDismiss.invoke();
                // selectCategory receives the channel's own id; no separate category id is stored.
                String categoryId = this.channel.getId();
                this.state.selectCategory(categoryId);
                this.onSelect.playChannel(this.channel);
                return p_2.a;
            case 1:
                this.onDismiss.invoke();
                String categoryId1 = this.channel.getId();
                this.state.selectCategory(categoryId1);
                this.onSelect.playChannel(this.channel);
                return p_2.a;
            case 2:
                this.onDismiss.invoke();
                String categoryId2 = this.channel.getId();
                this.state.selectCategory(categoryId2);
                this.onSelect.playChannel(this.channel);
                return p_2.a;
            case 3:
                this.onDismiss.invoke();
                String categoryId3 = this.channel.getId();
                this.state.selectCategory(categoryId3);
                this.onSelect.playChannel(this.channel);
                return p_2.a;
            case 4:
                this.onDismiss.invoke();
                String categoryId4 = this.channel.getId();
                this.state.selectCategory(categoryId4);
                this.onSelect.playChannel(this.channel);
                return p_2.a;
            default:
                this.onDismiss.invoke();
                String categoryId5 = this.channel.getId();
                this.state.selectCategory(categoryId5);
                this.onSelect.playChannel(this.channel);
                return p_2.a;
        }
    }
}
