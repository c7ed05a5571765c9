/*
 * Bridges an owner's lifecycle to ActivationJobKt.activationJob. The constructor captures a
 * coroutine scope, a context, an activation code, the state store and three Compose state holders,
 * and onStateChanged hands all of them to the job, reacting only to ON_RESUME. Every other
 * lifecycle event is ignored. The observer only passes these objects along; what the job writes
 * into the states is decided by activationJob.
 */
package app.activation;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.selsarel.player01.data.ActivationStateStore;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;

public final class ActivationObserver implements LifecycleEventObserver {
    public final CoroutineScope scope;
    public final Context context;
    public final String activationCode;
    public final ActivationStateStore store;
    public final MutableState activationState;
    /**
     * Despite its name, this holds the MutableIntState passed in as counterState, and it reaches
     * activationJob in that position.
     */
    public final MutableIntState callback;
    public final MutableState errorState;

    public ActivationObserver(CoroutineScope contextScope, Context context, String str, ActivationStateStore activationStateStore, MutableState mutableState, MutableIntState counterState, MutableState mutableState2) {
        this.scope = contextScope;
        this.context = context;
        this.activationCode = str;
        this.store = activationStateStore;
        this.activationState = mutableState;
        this.callback = counterState;
        this.errorState = mutableState2;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Re-runs the activation job every time the owner resumes.
        if (event == Lifecycle.Event.ON_RESUME) {
            MutableState mutableState = this.activationState;
            MutableIntState counterState = this.callback;
            MutableState mutableState2 = this.errorState;
            // Each resume starts a new coroutine with default start in scope, so how long the job
            // runs is tied to that scope rather than to this observer.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ActivationJobKt.activationJob(this.context, this.activationCode, this.store, mutableState, counterState, mutableState2, continuation));
        }
    }
}
