package app.iptv.ui2;

import java.util.List;

/**
 * Keeps $groupState pointing at a group in $groups while tab 1 is active. On other tabs it returns
 * at once and changes nothing.
 */
public final class GroupSelectionSync extends D4.SuspendLambda implements K4.Function2 {
    public final List $groups;
    public final S.MutableIntState $tabIndex;
    public final S.MutableState $groupState;
    public final S.MutableState $filteredList;

    public GroupSelectionSync(List list, S.MutableIntState counterState,
                              S.MutableState mutableState, S.MutableState mutableState2, B4.Continuation continuation) {
        super(2, continuation);
        this.$groups = list;
        this.$tabIndex = counterState;
        this.$groupState = mutableState;
        this.$filteredList = mutableState2;
    }

    @Override
    public final B4.Continuation create(Object obj, B4.Continuation continuation) {
        return new GroupSelectionSync(this.$groups,
                this.$tabIndex, this.$groupState, this.$filteredList, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GroupSelectionSync sync = (GroupSelectionSync) create((V4.CoroutineScope) obj, (B4.Continuation) obj2);
        x4.Unit unit = x4.Unit.INSTANCE;
        sync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        C4.CoroutineSingletons coroutineSingletons = C4.CoroutineSingletons.COROUTINE_SUSPENDED;
        a.a_2.D(obj);
        int i = ChannelListScreenKt.DEFAULT_ROW_COUNT;
        if (this.$tabIndex.getIntValue() != 1) {
            return x4.Unit.INSTANCE;
        }
        // An empty group list clears both the selection and the filtered list, so no group stays
        // selected without a group list.
        if (this.$groups.isEmpty()) {
            this.$groupState.setValue(null);
            y4.t_2 emptyList = y4.t_2.s;
            this.$filteredList.setValue(emptyList);
            return x4.Unit.INSTANCE;
        }
        // Fall back to the first group when the selected one is missing.
        if ((String) this.$groupState.getValue() == null
                || !y4.l_2.e0((Iterable) this.$groups, (String) this.$groupState.getValue())) {
            // A selection that is still present in $groups is kept as it is.
            this.$groupState.setValue((String) y4.l_2.i0(this.$groups));
        }
        return x4.Unit.INSTANCE;
    }
}
