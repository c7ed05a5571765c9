package app.iptv.ui2;

import K4.a_2;
import S.W_2;
import S.a0_2;
import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;
import callbacks.ScreenCallbacks;
import x4.p_2;

/**
 * Installs four handlers on the screen callbacks. Each invoke replaces whatever handlers were
 * installed before.
 */
public final class LoadChannelsAction implements a_2 {
    public final ScreenCallbacks viewModel;
    public final PlayerViewModel repository;
    public final W_2 filter;
    public final boolean enabled;
    public final IptvLibraryViewModel state;
    public final W_2 loading;
    public final a0_2 sorter;
    public final W_2 error;

    public LoadChannelsAction(ScreenCallbacks viewModel, PlayerViewModel repository, W_2 filter, boolean enabled, IptvLibraryViewModel state, W_2 loading, a0_2 sorter, W_2 error) {
        this.viewModel = viewModel;
        this.repository = repository;
        this.filter = filter;
        this.enabled = enabled;
        this.state = state;
        this.loading = loading;
        this.sorter = sorter;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        ScreenCallbacks callbacks = this.viewModel;
        // With no callbacks, invoke does nothing and still returns p_2.a.
        if (callbacks != null) {
            W_2 filter = this.filter;
            PlayerViewModel repository = this.repository;
            // All four handlers receive the same filter and repository. A change made through one
            // handler's state is therefore seen by the others.
            callbacks.selectionReset = new SelectionResetAction(0, filter, repository);
            boolean enabled = this.enabled;
            callbacks.selectionPredicate = new SelectionPredicate(filter, enabled);
            IptvLibraryViewModel state = this.state;
            W_2 loading = this.loading;
            a0_2 sorter = this.sorter;
            W_2 error = this.error;
            callbacks.updateCheck = new UpdateCheckAction(state, repository, loading, sorter, filter, error);
            callbacks.backPress = new BackPressHandler(enabled, repository, state, filter, error, loading, sorter);
        }
        return p_2.a;
    }
}
