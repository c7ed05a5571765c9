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
import java.util.List;

/**
 * Runs straight through with no suspension point. It keeps $filteredList in step with $channelList
 * on tab 0 and records the current tab in $previousTabIndex.
 */
public final class ChannelListSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableIntState $tabIndex;
    public final MutableIntState $previousTabIndex;
    public final State $channelList;
    public final MutableState $filteredList;

    public ChannelListSyncJob(MutableIntState counterState, MutableIntState counterState2,
                             State mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.$tabIndex = counterState;
        this.$previousTabIndex = counterState2;
        this.$channelList = mutableState;
        this.$filteredList = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChannelListSyncJob(this.$tabIndex, this.$previousTabIndex,
                this.$channelList, this.$filteredList, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ChannelListSyncJob job = (ChannelListSyncJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = ChannelListScreenKt.DEFAULT_ROW_COUNT;
        if (this.$tabIndex.getIntValue() == 0) {
            State channelList = this.$channelList;
            // Refill the list after a tab switch, or when it is still empty.
            if (this.$previousTabIndex.getIntValue() != 0) {
                this.$filteredList.setValue(CollectionsKt.toMutableList((List) channelList.getValue()));
            } else if (((List) this.$filteredList.getValue()).isEmpty()
                    && !((List) channelList.getValue()).isEmpty()) {
                this.$filteredList.setValue(CollectionsKt.toMutableList((List) channelList.getValue()));
            }
            // Recording 0 here means a later run on tab 0 does not refill a $filteredList that is
            // not empty.
            this.$previousTabIndex.setIntValue(0);
        } else {
            // Storing the other tab makes the next run on tab 0 refill unconditionally. For
            // example, going to tab 2 and back to tab 0 refills even a list that is not empty.
            this.$previousTabIndex.setIntValue(this.$tabIndex.getIntValue());
        }
        return Unit.INSTANCE;
    }
}
