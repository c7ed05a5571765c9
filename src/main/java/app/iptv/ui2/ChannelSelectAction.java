/*
 * Click handler for one channel. It runs beforeAction, passes the channel's id to the library view
 * model's selectCategory, starts the channel through the player view model's playChannel, then
 * runs afterAction and returns Unit.
 */
package app.iptv.ui2;

import com.selsarel.player01.data.library.ChannelItem;
import functions.Function0;
import lang.Unit;
import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;

public final class ChannelSelectAction implements Function0 {
    public final Function0 beforeAction;
    public final IptvLibraryViewModel store;
    public final ChannelItem channel;
    public final PlayerViewModel playbackSelector;
    public final Function0 afterAction;

    public ChannelSelectAction(Function0 beforeAction, IptvLibraryViewModel store, ChannelItem channel, PlayerViewModel playbackSelector, Function0 afterAction) {
        this.beforeAction = beforeAction;
        this.store = store;
        this.channel = channel;
        this.playbackSelector = playbackSelector;
        this.afterAction = afterAction;
    }

    @Override
    public final Object invoke() {
        // beforeAction runs before either view-model call, and afterAction runs only after
        // playChannel returns; an exception at any step skips the steps after it.
        this.beforeAction.invoke();
        ChannelItem channel = this.channel;
        String id = channel.getId();
        IptvLibraryViewModel iptvLibraryViewModel = this.store;
        iptvLibraryViewModel.selectCategory(id);
        this.playbackSelector.playChannel(channel);
        this.afterAction.invoke();
        return Unit.INSTANCE;
    }
}
