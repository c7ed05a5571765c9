/*
 * Copies the saved IPTV credentials into the editable settings fields as a coroutine body that
 * never suspends. The credentials State is read, its source mode becomes a tab index (DEMO 0,
 * M3U_URL 1, XTREAM 2), and each of the seven MutableStates is overwritten with the matching
 * credential value. SaveCredentialsLambda reads the same kinds of fields and maps the tab index
 * back, so a saved mode makes a round trip: XTREAM becomes 2 here and 2 becomes XTREAM there.
 * Running this again replaces any unsaved edits in the fields.
 */
package app.settings;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import com.selsarel.player01.data.iptv.IptvCredentials;
import com.selsarel.player01.data.iptv.IptvSourceMode;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class IptvCredentialsSync extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Read through getValue at each step of invokeSuspend, so every field takes the credentials
     * value current at that moment; the seven MutableStates below are only written.
     */
    public final State $credentials$delegate;
    public final MutableState $extraM3uUrlsState;
    public final MutableState $m3uUrlState;
    public final MutableState $modeState;
    public final MutableState $serverNameState;
    public final MutableState $xtreamBaseUrlState;
    public final MutableState $xtreamPassState;
    public final MutableState $xtreamUserState;

    public IptvCredentialsSync(State credentials, MutableState modeState, MutableState m3uUrlState, MutableState extraM3uUrlsState, MutableState serverNameState, MutableState xtreamBaseUrlState, MutableState xtreamUserState, MutableState xtreamPassState, Continuation continuation) {
        super(2, continuation);
        this.$credentials$delegate = credentials;
        this.$modeState = modeState;
        this.$m3uUrlState = m3uUrlState;
        this.$extraM3uUrlsState = extraM3uUrlsState;
        this.$serverNameState = serverNameState;
        this.$xtreamBaseUrlState = xtreamBaseUrlState;
        this.$xtreamUserState = xtreamUserState;
        this.$xtreamPassState = xtreamPassState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        State credentials = this.$credentials$delegate;
        MutableState serverNameState = this.$serverNameState;
        MutableState xtreamBaseUrlState = this.$xtreamBaseUrlState;
        return new IptvCredentialsSync(credentials, this.$modeState, this.$m3uUrlState, this.$extraM3uUrlsState, serverNameState, xtreamBaseUrlState, this.$xtreamUserState, this.$xtreamPassState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        IptvCredentialsSync sync = (IptvCredentialsSync) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        sync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was started with a failure result; otherwise the result value
        // is not used.
        ResultKt.throwOnFailure(result);
        State credentials$delegate = this.$credentials$delegate;
        IptvSourceMode mode = ((IptvCredentials) credentials$delegate.getValue()).getMode();
        // Index of the selected source tab: Demo, M3U URL, Xtream
        int tabIndex = 1;
        // Starts from 1 so M3U_URL needs no assignment; DEMO sets 0 and XTREAM sets 2. A null mode
        // throws NullPointerException from the switch, and an unlisted constant reaches the
        // default and throws NoWhenBranchMatchedException, leaving every field unchanged.
        switch (mode) {
            case DEMO:
                tabIndex = 0;
                break;
            case M3U_URL:
                break;
            case XTREAM:
                tabIndex = 2;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Stored boxed as an Integer, which SaveCredentialsLambda later reads back as a Number.
        this.$modeState.setValue(Integer.valueOf(tabIndex));
        this.$m3uUrlState.setValue(((IptvCredentials) credentials$delegate.getValue()).getM3uUrl());
        this.$extraM3uUrlsState.setValue(((IptvCredentials) credentials$delegate.getValue()).getExtraM3uUrlsText());
        this.$serverNameState.setValue(((IptvCredentials) credentials$delegate.getValue()).getServerName());
        this.$xtreamBaseUrlState.setValue(((IptvCredentials) credentials$delegate.getValue()).getXtreamBaseUrl());
        this.$xtreamUserState.setValue(((IptvCredentials) credentials$delegate.getValue()).getXtreamUser());
        // The password is copied unchanged; trimming is applied only to the other fields, on save.
        this.$xtreamPassState.setValue(((IptvCredentials) credentials$delegate.getValue()).getXtreamPass());
        return Unit.INSTANCE;
    }
}
