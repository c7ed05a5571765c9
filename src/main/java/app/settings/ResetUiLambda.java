package app.settings;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.content.Context;
import androidx.lifecycle.ViewModelKt;
import app.iptv.jobs.ResetUiSettingsKt;
import app.iptv.jobs.IptvViewModel;
import app.iptv.ui.UiCallbacks;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ResetUiLambda implements Function0<Unit> {
    public final Context context;
    public final int mode;
    public final IptvViewModel viewModel;

    public ResetUiLambda(IptvViewModel viewModel, Context context, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Mode 0 resets the UI settings; any other mode resets the tile colors with code 18.
        switch (this.mode) {
            case 0:
                // The reset runs as a launched job, so the toast appears before it completes and
                // regardless of whether it succeeds.
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> ResetUiSettingsKt.resetUiSettings(this.viewModel, cont));
                SettingsScreens.showToast(this.context, "UI settings reset");
                return Unit.INSTANCE;
            default:
                this.viewModel.refreshServers(new UiCallbacks(18));
                SettingsScreens.showToast(this.context, "Home tile colors reset to default");
                return Unit.INSTANCE;
        }
    }
}
