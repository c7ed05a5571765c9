package app.settings;

import runtime.MutableState;

import coroutines.CoroutineLauncher;

import android.content.Context;

import androidx.lifecycle.P_2;

import strings.StringUtils;

import app.iptv.LibraryEffectCallback;
import app.iptv.jobs.CredentialsSyncJob;
import app.iptv.jobs.IptvViewModel;
import app.iptv.ui.ResultToastLambda;

import com.selsarel.player01.data.iptv.IptvCredentials;
import com.selsarel.player01.data.iptv.IptvSourceMode;

import java.util.List;

import functions.ClickAction;
import core.Unit;

/**
 * Builds credentials from the form states at click time and saves them in a background job.
 */
public final class SaveCredentialsLambda implements ClickAction {
    public final MutableState $extraM3uUrlsState;
    public final MutableState $m3uUrlState;
    public final MutableState $modeState;
    public final MutableState $serverNameState;
    public final MutableState $xtreamBaseUrlState;
    public final MutableState $xtreamPassState;
    public final MutableState $xtreamUserState;
    public final Context context;
    public final int sourceMode;
    public final IptvViewModel viewModel;

    public SaveCredentialsLambda(IptvViewModel iptvViewModel, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, Context context, int i) {
        this.sourceMode = i;
        this.viewModel = iptvViewModel;
        this.$modeState = mutableState;
        this.$m3uUrlState = mutableState2;
        this.$extraM3uUrlsState = mutableState3;
        this.$serverNameState = mutableState4;
        this.$xtreamBaseUrlState = mutableState5;
        this.$xtreamUserState = mutableState6;
        this.$xtreamPassState = mutableState7;
        this.context = context;
    }

    @Override // functions.ClickAction
    public final Object invoke() {
        IptvSourceMode iptvSourceMode;
        switch (this.sourceMode) {
            case 0:
                List list = SettingsScreens.gradientPalettes;
                // Reverse of the tab mapping in IptvCredentialsSync: 1 is M3U URL, 2 is Xtream,
                // and 0 or any out-of-range index falls back to Demo.
                int intValue = ((Number) this.$modeState.getValue()).intValue();
                if (intValue == 1) {
                    iptvSourceMode = IptvSourceMode.M3U_URL;
                } else if (intValue == 2) {
                    iptvSourceMode = IptvSourceMode.XTREAM;
                } else {
                    iptvSourceMode = IptvSourceMode.DEMO;
                }
                // Every text field is trimmed except the password, which is stored exactly as
                // typed, including any leading or trailing spaces. Argument order follows the
                // IptvCredentials getters.
                IptvCredentials creds = new IptvCredentials(iptvSourceMode, StringUtils.trim((String) this.$m3uUrlState.getValue()).toString(), StringUtils.trim((String) this.$extraM3uUrlsState.getValue()).toString(), StringUtils.trim((String) this.$serverNameState.getValue()).toString(), StringUtils.trim((String) this.$xtreamBaseUrlState.getValue()).toString(), StringUtils.trim((String) this.$xtreamUserState.getValue()).toString(), (String) this.$xtreamPassState.getValue());
                // Mode 0 reports the outcome through ResultToastLambda; other modes use
                // LibraryEffectCallback instead.
                ResultToastLambda resultToastLambda = new ResultToastLambda(this.context, 2);
                // invoke returns as soon as the job is launched, so the outcome arrives only
                // through the callback.
                CoroutineLauncher.launch(P_2.k(this.viewModel), null, null, new CredentialsSyncJob(resultToastLambda, this.viewModel, creds, null), 3);
                return Unit.INSTANCE;
            default:
                List list2 = SettingsScreens.gradientPalettes;
                int intValue2 = ((Number) this.$modeState.getValue()).intValue();
                if (intValue2 == 1) {
                    iptvSourceMode = IptvSourceMode.M3U_URL;
                } else if (intValue2 == 2) {
                    iptvSourceMode = IptvSourceMode.XTREAM;
                } else {
                    iptvSourceMode = IptvSourceMode.DEMO;
                }
                // Same credential building as mode 0; only the result handler differs.
                IptvCredentials creds2 = new IptvCredentials(iptvSourceMode, StringUtils.trim((String) this.$m3uUrlState.getValue()).toString(), StringUtils.trim((String) this.$extraM3uUrlsState.getValue()).toString(), StringUtils.trim((String) this.$serverNameState.getValue()).toString(), StringUtils.trim((String) this.$xtreamBaseUrlState.getValue()).toString(), StringUtils.trim((String) this.$xtreamUserState.getValue()).toString(), (String) this.$xtreamPassState.getValue());
                LibraryEffectCallback libraryEffectCallback = new LibraryEffectCallback(this.viewModel, 5, this.context);
                CoroutineLauncher.launch(P_2.k(this.viewModel), null, null, new CredentialsSyncJob(libraryEffectCallback, this.viewModel, creds2, null), 3);
                return Unit.INSTANCE;
        }
    }
}
