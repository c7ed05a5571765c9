/*
 * Keeps the selected group consistent with the group list while tab 1 is active. An empty list
 * clears the selection and the channel ids. Otherwise a selection that is null or not in the list
 * is replaced by the first group, and a valid selection is kept with the channel ids left
 * untouched. The body never suspends, so invoke creates a fresh instance and runs it to
 * completion, returning Unit.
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
import java.util.List;

public final class GroupSelectionSync extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Captured at construction and reused by create, so every run checks the same list object.
     */
    public final List $groups;
    public final MutableIntState $tabIndex;
    public final MutableState $groupState;
    public final MutableState $channelIds;

    public GroupSelectionSync(List groups, MutableIntState tabIndex,
                              MutableState groupState, MutableState channelIds, Continuation continuation) {
        super(2, continuation);
        this.$groups = groups;
        this.$tabIndex = tabIndex;
        this.$groupState = groupState;
        this.$channelIds = channelIds;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new GroupSelectionSync(this.$groups,
                this.$tabIndex, this.$groupState, this.$channelIds, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        GroupSelectionSync sync = (GroupSelectionSync) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        sync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // On any other tab, neither the selection nor the channel ids change.
        if (this.$tabIndex.getIntValue() != 1) {
            return Unit.INSTANCE;
        }
        // An empty group list clears both the selection and the channel ids, so no group stays
        // selected without a group list.
        if (this.$groups.isEmpty()) {
            this.$groupState.setValue(null);
            List emptyList = CollectionsKt.emptyList();
            this.$channelIds.setValue(emptyList);
            return Unit.INSTANCE;
        }
        // Fall back to the first group when the selected one is missing.
        if ((String) this.$groupState.getValue() == null
                || !CollectionsKt.contains((Iterable) this.$groups, (String) this.$groupState.getValue())) {
            // first() cannot throw here because the empty case returned above. With groups [A, B],
            // a selection of null or C becomes A, while B stays B.
            this.$groupState.setValue((String) CollectionsKt.first(this.$groups));
        }
        return Unit.INSTANCE;
    }
}
