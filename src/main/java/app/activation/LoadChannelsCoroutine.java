/*
 * Coroutine body that reads the persisted ActivationResult from ActivationStateStore and writes it
 * into the captured MutableState. invoke builds a fresh copy through create and runs its body
 * straight away with Unit as input. There is no suspension point, so both the read and the state
 * write happen on whatever thread calls invoke.
 */
package app.activation;

import app.iptv.activation.ActivationResult;
import com.selsarel.player01.data.ActivationStateStore;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;

public final class LoadChannelsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivationStateStore store;
    public final MutableState channelsState;

    public LoadChannelsCoroutine(ActivationStateStore activationStateStore, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.store = activationStateStore;
        this.channelsState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a new instance that shares the same store and state references; the
        // first argument is not used.
        return new LoadChannelsCoroutine(this.store, this.channelsState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadChannelsCoroutine loadChannelsCoroutine = (LoadChannelsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loadChannelsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed input result is rethrown here, before the store is touched.
        ResultKt.throwOnFailure(obj);
        ActivationResult activationResult = this.store.readPersisted();
        int flags = ActivationPanels.activationFlags;
        this.channelsState.setValue(activationResult);
        return Unit.INSTANCE;
    }
}
