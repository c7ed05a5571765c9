/*
 * Continuation that records the resume result and re-enters the collector's emit with itself and a
 * null value.
 */
package app.iptv.jobs;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object    result;
    public final FlowCollector collector;
    public int              label;

    public EmitContinuation(FlowCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label so the re-entered call can tell that it is resuming.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
