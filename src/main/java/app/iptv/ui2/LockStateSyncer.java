package app.iptv.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;
import app.iptv.IptvLibraryViewModel;
import app.iptv.MainTabUpdateKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Coroutine body that reads the current page index, tells the view model whether to watch playlist
 * changes, and launches a tab update for that page.
 */
public final class LockStateSyncer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IptvLibraryViewModel store;
    public final MutableState lockState;

    public LockStateSyncer(IptvLibraryViewModel iptvLibraryViewModel, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.store = iptvLibraryViewModel;
        this.lockState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LockStateSyncer(this.store, this.lockState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LockStateSyncer syncer = (LockStateSyncer) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        syncer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int rowCount = ChannelListScreenKt.DEFAULT_ROW_COUNT;
        State state = this.lockState;
        Integer value = (Integer) state.getValue();
        // Only index 5 passes true. Null and every other value pass false.
        boolean lastPage = value != null && value.intValue() == 5;
        IptvLibraryViewModel store = this.store;
        // This runs before the range check, so watchLiveScores is called even for a null or
        // out-of-range index.
        store.watchLiveScores(lastPage);
        Number value2 = (Integer) state.getValue();
        if (value2 != null) {
            int iIntValue = value2.intValue();
            // Only 0 to 5 launch an update. For example, 6 or -1 launches nothing.
            if (iIntValue >= 0 && iIntValue < 6) {
                // Launched in the view model's scope, so the update is tied to the view model
                // rather than to this coroutine, with the default context and start.
                BuildersKt.launch(ViewModelKt.getViewModelScope(store), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> MainTabUpdateKt.mainTabUpdate(store, iIntValue, continuation));
            }
        }
        return Unit.INSTANCE;
    }
}
