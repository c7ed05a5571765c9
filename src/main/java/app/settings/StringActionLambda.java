package app.settings;

import kotlin.jvm.functions.Function0;
import app.iptv.jobs.IptvViewModel;
import app.ui.image.ChannelActions;
import kotlin.Unit;

public final class StringActionLambda implements Function0<Unit> {
    public final IptvViewModel viewModel;
    public final int sourceMode;
    public final String homeBackgroundUri;

    public StringActionLambda(IptvViewModel iptvViewModel, String str, int i) {
        this.sourceMode = i;
        this.viewModel = iptvViewModel;
        this.homeBackgroundUri = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Sends homeBackgroundUri with code 6 for mode 0, 10 for mode 1, and 11 for any other
        // value.
        switch (this.sourceMode) {
            case 0:
                this.viewModel.refreshServers(new ChannelActions(this.homeBackgroundUri, 6));
                return Unit.INSTANCE;
            case 1:
                this.viewModel.refreshServers(new ChannelActions(this.homeBackgroundUri, 10));
                return Unit.INSTANCE;
            default:
                this.viewModel.refreshServers(new ChannelActions(this.homeBackgroundUri, 11));
                return Unit.INSTANCE;
        }
    }
}
