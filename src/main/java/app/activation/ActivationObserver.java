package app.activation;

import android.content.Context;

import com.selsarel.player01.data.ActivationStateStore;

import coroutines.CoroutineLauncher;
import runtime.CounterState;
import runtime.MutableState;
import scopes.ContextScope;

/**
 * Lifecycle callback that holds everything ActivationJob needs, so each resume starts a fresh job
 * with the same code, store and state holders.
 */
public final class ActivationObserver implements androidx.lifecycle.r_2 {
    public final ContextScope scope;
    public final Context context;
    public final String activationCode;
    public final ActivationStateStore store;
    public final MutableState activationState;
    public final CounterState callback;
    public final MutableState errorState;

    public ActivationObserver(ContextScope contextScope, Context context, String str, ActivationStateStore activationStateStore, MutableState mutableState, CounterState counterState, MutableState mutableState2) {
        this.scope = contextScope;
        this.context = context;
        this.activationCode = str;
        this.store = activationStateStore;
        this.activationState = mutableState;
        this.callback = counterState;
        this.errorState = mutableState2;
    }

    @Override
    public final void f(androidx.lifecycle.t_2 owner, androidx.lifecycle.n_2 event) {
        // Re-runs the activation job every time the owner resumes.
        if (event == androidx.lifecycle.n_2.ON_RESUME) {
            MutableState mutableState = this.activationState;
            CounterState counterState = this.callback;
            MutableState mutableState2 = this.errorState;
            CoroutineLauncher.launch(this.scope, null, null, new ActivationJob(this.context, this.activationCode, this.store, mutableState, counterState, mutableState2, null), 3);
        }
    }
}
