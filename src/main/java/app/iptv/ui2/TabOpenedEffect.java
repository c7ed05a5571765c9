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
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Coroutine body that reads the current page index, tells the view model whether to watch the live
 * scores, and launches a tab update for that page.
 */
public final class TabOpenedEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IptvLibraryViewModel viewModel;
    public final MutableState pageIndex;

    public TabOpenedEffect(IptvLibraryViewModel viewModel, MutableState pageIndex, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new TabOpenedEffect(this.viewModel, this.pageIndex, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        TabOpenedEffect effect = (TabOpenedEffect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        State pageIndex = this.pageIndex;
        Integer value = (Integer) pageIndex.getValue();
        // Only index 5 passes true. Null and every other value pass false.
        boolean lastPage = value != null && value.intValue() == 5;
        IptvLibraryViewModel viewModel = this.viewModel;
        // This runs before the range check, so watchLiveScores is called even for a null or
        // out-of-range index.
        viewModel.watchLiveScores(lastPage);
        Number page = (Integer) pageIndex.getValue();
        if (page != null) {
            int index = page.intValue();
            // Only 0 to 5 launch an update. For example, 6 or -1 launches nothing.
            if (index >= 0 && index < 6) {
                // Launched in the view model's scope, so the update is tied to the view model
                // rather than to this coroutine, with the default context and start.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> MainTabUpdateKt.mainTabUpdate(viewModel, index, continuation));
            }
        }
        return Unit.INSTANCE;
    }
}
