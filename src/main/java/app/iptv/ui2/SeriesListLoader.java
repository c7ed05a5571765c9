package app.iptv.ui2;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.iptv.IptvLibraryViewModel;

import java.util.List;

/**
 * Fills $groupList from vodGroupsForDisplay() when tab 2 is active. On any other tab, the list is
 * left as it was.
 */
public final class SeriesListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IptvLibraryViewModel $controller$inlined;
    public final MutableIntState $tabIndex;
    public final MutableState $groupList;

    public SeriesListLoader(IptvLibraryViewModel iptvLibraryViewModel,
                            MutableIntState counterState, MutableState mutableState,
                            Continuation continuation) {
        super(2, continuation);
        this.$controller$inlined = iptvLibraryViewModel;
        this.$tabIndex = counterState;
        this.$groupList = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SeriesListLoader(this.$controller$inlined,
                this.$tabIndex, this.$groupList, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh instance and runs it at once, always returning Unit.
        SeriesListLoader loader = (SeriesListLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = ChannelListScreenKt.DEFAULT_ROW_COUNT;
        if (this.$tabIndex.getIntValue() == 2) {
            // The groups are read from the controller on each run, so every launch picks up its
            // current groups.
            List list = CollectionsKt.toMutableList((Iterable) this.$controller$inlined.sortedVodGroups());
            this.$groupList.setValue(list);
        }
        return Unit.INSTANCE;
    }
}
