/*
 * Coroutine body that copies a saved page index into the int state that holds the current page.
 * invoke builds a fresh instance through create and runs invokeSuspend once with Unit; nothing
 * inside suspends, so the copy is done before invoke returns. For example, 3 is copied as 3, while
 * -1 or 6 become 0.
 */
package app.iptv.ui2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;

public final class PageRestorer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState pageIndex;
    public final MutableIntState pageSlot;

    public PageRestorer(MutableState pageIndex, MutableIntState pageSlot, Continuation continuation) {
        super(2, continuation);
        this.pageIndex = pageIndex;
        this.pageSlot = pageSlot;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PageRestorer(this.pageIndex, this.pageSlot, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PageRestorer restorer = (PageRestorer) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        restorer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // pageIndex must hold an Integer or null; any other type fails the cast.
        Number value = (Integer) this.pageIndex.getValue();
        // A null index leaves pageSlot unchanged.
        if (value != null) {
            int index = value.intValue();
            // Only the six known pages are restored; anything else falls back to the first one
            if (index < 0 || index >= 6) {
                ChannelListScreenKt.setIndex(this.pageSlot, 0);
            } else {
                ChannelListScreenKt.setIndex(this.pageSlot, index);
            }
        }
        return Unit.INSTANCE;
    }
}
