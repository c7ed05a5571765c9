/*
 * Refreshes $groupList with the controller's series groups while tab 3 is active, and leaves it as
 * it was on any other tab. The body has no suspension point, so invoke builds a new instance
 * through create and runs it straight to the end, always returning Unit.
 */
package app.iptv.ui2;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.iptv.IptvLibraryViewModel;

import java.util.List;

public final class SeriesGroupsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IptvLibraryViewModel $controller$inlined;
    public final MutableIntState $tabIndex;
    public final MutableState $groupList;

    public SeriesGroupsLoader(IptvLibraryViewModel controller,
                             MutableIntState tabIndex, MutableState groupList, Continuation continuation) {
        super(2, continuation);
        this.$controller$inlined = controller;
        this.$tabIndex = tabIndex;
        this.$groupList = groupList;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The first argument is ignored, and only the continuation differs between copies.
        return new SeriesGroupsLoader(this.$controller$inlined,
                this.$tabIndex, this.$groupList, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SeriesGroupsLoader loader = (SeriesGroupsLoader) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Every run on tab 3 replaces the list, even if the groups have not changed.
        if (this.$tabIndex.getIntValue() == 3) {
            // toMutableList makes a new list, so changes made to the list held in $groupList do
            // not reach the list returned by seriesGroupsForDisplay.
            List groups = CollectionsKt.toMutableList((Iterable) this.$controller$inlined.seriesGroupsForDisplay());
            this.$groupList.setValue(groups);
        }
        return Unit.INSTANCE;
    }
}
