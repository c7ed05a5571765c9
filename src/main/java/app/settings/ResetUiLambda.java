package app.settings;

import functions.ClickAction;
import coroutines.CoroutineLauncher;
import android.content.Context;
import androidx.lifecycle.P_2;
import app.iptv.jobs.ClearIptvCache;
import app.iptv.jobs.IptvViewModel;
import app.iptv.ui.UiCallbacks;
import core.Unit;

public final class ResetUiLambda implements ClickAction {
    public final Context context;
    public final int sourceMode;
    public final IptvViewModel viewModel;

    public ResetUiLambda(IptvViewModel iptvViewModel, Context context, int i) {
        this.sourceMode = i;
        this.viewModel = iptvViewModel;
        this.context = context;
    }

    @Override // functions.ClickAction
    public final Object invoke() {
        // Mode 0 clears the cache; any other mode resets the tile colors with code 18.
        switch (this.sourceMode) {
            case 0:
                // The clear runs as a launched job, so the toast appears before it completes and
                // regardless of whether it succeeds.
                CoroutineLauncher.launch(P_2.k(this.viewModel), null, null, new ClearIptvCache(this.viewModel, null), 3);
                SettingsScreens.showToast(this.context, "UI settings reset");
                return Unit.INSTANCE;
            default:
                this.viewModel.refreshServers(new UiCallbacks(18));
                SettingsScreens.showToast(this.context, "Home tile colors reset to default");
                return Unit.INSTANCE;
        }
    }
}
