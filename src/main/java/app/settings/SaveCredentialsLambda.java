/*
 * Saves the edited IPTV credentials by building an IptvCredentials from the settings field states
 * and launching a sync job in the view model's scope. The tab index stored in the mode state picks
 * the source mode, and the text fields are trimmed, except the password. Mode 0 reports the result
 * through a ResultToastLambda, and any other mode through a LibraryEffectCallback. The fields are
 * read when invoke runs, so later edits do not change a job that is already launched.
 */
package app.settings;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import kotlin.text.StringsKt;

import app.iptv.jobs.CredentialsSyncJobKt;
import app.iptv.LibraryEffectCallback;
import app.iptv.jobs.IptvViewModel;
import app.iptv.ui.ResultToastLambda;

import com.selsarel.player01.data.iptv.IptvCredentials;
import com.selsarel.player01.data.iptv.IptvSourceMode;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SaveCredentialsLambda implements Function0<Unit> {
    public final MutableState $extraM3uUrlsState;
    public final MutableState $m3uUrlState;
    /**
     * Must hold a Number tab index: 1 for M3U URL, 2 for Xtream, anything else for Demo.
     */
    public final MutableState $modeState;
    public final MutableState $serverNameState;
    public final MutableState $xtreamBaseUrlState;
    public final MutableState $xtreamPassState;
    public final MutableState $xtreamUserState;
    public final Context context;
    /**
     * Picks the result callback in invoke: 0 for a toast, any other value for the library
     * callback.
     */
    public final int mode;
    public final IptvViewModel viewModel;

    public SaveCredentialsLambda(IptvViewModel viewModel, MutableState modeState, MutableState m3uUrlState, MutableState extraM3uUrlsState, MutableState serverNameState, MutableState xtreamBaseUrlState, MutableState xtreamUserState, MutableState xtreamPassState, Context context, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.$modeState = modeState;
        this.$m3uUrlState = m3uUrlState;
        this.$extraM3uUrlsState = extraM3uUrlsState;
        this.$serverNameState = serverNameState;
        this.$xtreamBaseUrlState = xtreamBaseUrlState;
        this.$xtreamUserState = xtreamUserState;
        this.$xtreamPassState = xtreamPassState;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        IptvSourceMode iptvSourceMode;
        switch (this.mode) {
            case 0:
                // Reverses the mapping in IptvCredentialsSync: 1 gives M3U_URL, 2 gives XTREAM,
                // and 0 or any other value, such as -1 or 3, falls back to DEMO.
                int tabIndex = ((Number) this.$modeState.getValue()).intValue();
                if (tabIndex == 1) {
                    iptvSourceMode = IptvSourceMode.M3U_URL;
                } else if (tabIndex == 2) {
                    iptvSourceMode = IptvSourceMode.XTREAM;
                } else {
                    iptvSourceMode = IptvSourceMode.DEMO;
                }
                // Argument order is mode, M3U URL, Xtream base URL, user, password, server name
                // and extra M3U URLs text; the password is passed untrimmed, so a value of " pw "
                // keeps its spaces while the other fields become stripped.
                IptvCredentials creds = new IptvCredentials(iptvSourceMode, StringsKt.trim((CharSequence) (String) this.$m3uUrlState.getValue()).toString(), StringsKt.trim((CharSequence) (String) this.$xtreamBaseUrlState.getValue()).toString(), StringsKt.trim((CharSequence) (String) this.$xtreamUserState.getValue()).toString(), (String) this.$xtreamPassState.getValue(), StringsKt.trim((CharSequence) (String) this.$serverNameState.getValue()).toString(), StringsKt.trim((CharSequence) (String) this.$extraM3uUrlsState.getValue()).toString());
                // Built with the context and the integer 2, then passed to the sync job as its
                // callback.
                ResultToastLambda resultToastLambda = new ResultToastLambda(this.context, 2);
                // The launch returns at once, so invoke finishes before the sync does; the job
                // runs in the view model's scope, which is cancelled when the view model is
                // cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> CredentialsSyncJobKt.credentialsSyncJob(resultToastLambda, this.viewModel, creds, cont));
                return Unit.INSTANCE;
            default:
                int tabIndex2 = ((Number) this.$modeState.getValue()).intValue();
                if (tabIndex2 == 1) {
                    iptvSourceMode = IptvSourceMode.M3U_URL;
                } else if (tabIndex2 == 2) {
                    iptvSourceMode = IptvSourceMode.XTREAM;
                } else {
                    iptvSourceMode = IptvSourceMode.DEMO;
                }
                IptvCredentials creds2 = new IptvCredentials(iptvSourceMode, StringsKt.trim((CharSequence) (String) this.$m3uUrlState.getValue()).toString(), StringsKt.trim((CharSequence) (String) this.$xtreamBaseUrlState.getValue()).toString(), StringsKt.trim((CharSequence) (String) this.$xtreamUserState.getValue()).toString(), (String) this.$xtreamPassState.getValue(), StringsKt.trim((CharSequence) (String) this.$serverNameState.getValue()).toString(), StringsKt.trim((CharSequence) (String) this.$extraM3uUrlsState.getValue()).toString());
                // Replaces the toast callback in this mode; it carries the view model, the integer
                // 5 and the context.
                LibraryEffectCallback libraryEffectCallback = new LibraryEffectCallback(this.viewModel, 5, this.context);
                // Same sync job and credentials as mode 0; only the callback passed to it differs.
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> CredentialsSyncJobKt.credentialsSyncJob((Function1) libraryEffectCallback, this.viewModel, creds2, cont));
                return Unit.INSTANCE;
        }
    }
}
