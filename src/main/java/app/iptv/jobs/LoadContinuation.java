/*
 * Continuation for syncCredentialsFromActive: when resumed it keeps the result and calls that
 * method again on owner with itself, so the method can continue from its saved label.
 */
package app.iptv.jobs;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public IptvViewModel source;
    public final IptvViewModel owner;

    public LoadContinuation(IptvViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.syncCredentialsFromActive(this);
    }
}
