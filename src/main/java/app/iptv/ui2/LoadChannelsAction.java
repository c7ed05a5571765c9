package app.iptv.ui2;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;
import callbacks.ScreenCallbacks;
import kotlin.Unit;

/**
 * Installs four handlers on the screen callbacks. Each invoke replaces whatever handlers were
 * installed before.
 */
public final class LoadChannelsAction implements Function0 {
    public final ScreenCallbacks viewModel;
    public final PlayerViewModel repository;
    public final MutableState filter;
    public final boolean enabled;
    public final IptvLibraryViewModel state;
    public final MutableState loading;
    public final MutableIntState sorter;
    public final MutableState error;

    public LoadChannelsAction(ScreenCallbacks viewModel, PlayerViewModel repository, MutableState filter, boolean enabled, IptvLibraryViewModel state, MutableState loading, MutableIntState sorter, MutableState error) {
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
            MutableState filter = this.filter;
            PlayerViewModel repository = this.repository;
            // All four handlers receive the same filter and repository. A change made through one
            // handler's state is therefore seen by the others.
            callbacks.selectionReset = new SelectionResetAction(0, filter, repository);
            boolean enabled = this.enabled;
            callbacks.selectionPredicate = new SelectionPredicate(filter, enabled);
            IptvLibraryViewModel state = this.state;
            MutableState loading = this.loading;
            MutableIntState sorter = this.sorter;
            MutableState error = this.error;
            callbacks.updateCheck = new UpdateCheckAction(state, repository, loading, sorter, filter, error);
            callbacks.backPress = new BackPressHandler(enabled, repository, state, filter, error, loading, sorter);
        }
        return Unit.INSTANCE;
    }
}
