package app.iptv.ui2;

import java.util.List;

/**
 * Runs straight through with no suspension point. It keeps $filteredList in step with $channelList
 * on tab 0 and records the current tab in $previousTabIndex.
 */
public final class ChannelListSyncJob extends D4.SuspendLambda implements K4.Function2 {
    public final S.MutableIntState $tabIndex;
    public final S.MutableIntState $previousTabIndex;
    public final S.MutableState $channelList;
    public final S.MutableState $filteredList;

    public ChannelListSyncJob(S.MutableIntState counterState, S.MutableIntState counterState2,
                             S.MutableState mutableState, S.MutableState mutableState2, B4.Continuation continuation) {
        super(2, continuation);
        this.$tabIndex = counterState;
        this.$previousTabIndex = counterState2;
        this.$channelList = mutableState;
        this.$filteredList = mutableState2;
    }

    @Override
    public final B4.Continuation create(Object obj, B4.Continuation continuation) {
        return new ChannelListSyncJob(this.$tabIndex, this.$previousTabIndex,
                this.$channelList, this.$filteredList, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ChannelListSyncJob job = (ChannelListSyncJob) create((V4.CoroutineScope) obj, (B4.Continuation) obj2);
        x4.Unit unit = x4.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        C4.CoroutineSingletons coroutineSingletons = C4.CoroutineSingletons.COROUTINE_SUSPENDED;
        a.a_2.D(obj);
        int i = ChannelListScreenKt.DEFAULT_ROW_COUNT;
        if (this.$tabIndex.getIntValue() == 0) {
            S.State channelList = this.$channelList;
            // Refill the list after a tab switch, or when it is still empty.
            if (this.$previousTabIndex.getIntValue() != 0) {
                this.$filteredList.setValue(y4.l_2.A0((List) channelList.getValue()));
            } else if (((List) this.$filteredList.getValue()).isEmpty()
                    && !((List) channelList.getValue()).isEmpty()) {
                this.$filteredList.setValue(y4.l_2.A0((List) channelList.getValue()));
            }
            // Recording 0 here means a later run on tab 0 does not refill a $filteredList that is
            // not empty.
            this.$previousTabIndex.setIntValue(0);
        } else {
            // Storing the other tab makes the next run on tab 0 refill unconditionally. For
            // example, going to tab 2 and back to tab 0 refills even a list that is not empty.
            this.$previousTabIndex.setIntValue(this.$tabIndex.getIntValue());
        }
        return x4.Unit.INSTANCE;
    }
}
