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

/**
 * Runs straight through with no suspension point. It keeps $groupOrder in step with $bouquetOrder
 * on tab 0 and records the current tab in $previousTabIndex.
 */
public final class GroupOrderSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableIntState $tabIndex;
    public final MutableIntState $previousTabIndex;
    public final State $bouquetOrder;
    public final MutableState $groupOrder;

    public GroupOrderSync(MutableIntState tabIndex, MutableIntState previousTabIndex,
                             State bouquetOrder, MutableState groupOrder, Continuation continuation) {
        super(2, continuation);
        this.$tabIndex = tabIndex;
        this.$previousTabIndex = previousTabIndex;
        this.$bouquetOrder = bouquetOrder;
        this.$groupOrder = groupOrder;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new GroupOrderSync(this.$tabIndex, this.$previousTabIndex,
                this.$bouquetOrder, this.$groupOrder, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        GroupOrderSync job = (GroupOrderSync) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (this.$tabIndex.getIntValue() == 0) {
            State bouquetOrder = this.$bouquetOrder;
            // Refill the list after a tab switch, or when it is still empty.
            if (this.$previousTabIndex.getIntValue() != 0) {
                this.$groupOrder.setValue(CollectionsKt.toMutableList((List) bouquetOrder.getValue()));
            } else if (((List) this.$groupOrder.getValue()).isEmpty()
                    && !((List) bouquetOrder.getValue()).isEmpty()) {
                this.$groupOrder.setValue(CollectionsKt.toMutableList((List) bouquetOrder.getValue()));
            }
            // Recording 0 here means a later run on tab 0 does not refill a $groupOrder that is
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
