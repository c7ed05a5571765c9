/*
 * Forwards a captured string to IptvViewModel.refreshServers, wrapped in a ChannelActions together
 * with a code chosen by kind. Each invoke builds a new ChannelActions, so repeated invokes resend
 * the same value and code.
 */
package app.settings;

import kotlin.jvm.functions.Function0;
import app.iptv.jobs.IptvViewModel;
import app.ui.image.ChannelActions;
import kotlin.Unit;

public final class StringActionLambda implements Function0<Unit> {
    public final IptvViewModel viewModel;
    /**
     * Any value other than 0 or 1, including negatives, takes the default code.
     */
    public final int kind;
    /**
     * Passed to ChannelActions as given, with no trimming or checks here.
     */
    public final String value;

    public StringActionLambda(IptvViewModel viewModel, String value, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Sends the value (accent preset, background theme, background preset) with code 6 for
        // kind 0, 10 for kind 1, and 11 for any other kind.
        switch (this.kind) {
            case 0:
                this.viewModel.refreshServers(new ChannelActions(this.value, 6));
                return Unit.INSTANCE;
            case 1:
                this.viewModel.refreshServers(new ChannelActions(this.value, 10));
                return Unit.INSTANCE;
            default:
                this.viewModel.refreshServers(new ChannelActions(this.value, 11));
                return Unit.INSTANCE;
        }
    }
}
