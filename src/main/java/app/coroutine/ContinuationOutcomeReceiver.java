/*
 * Bridges an Android OutcomeReceiver to a Kotlin continuation so that it resumes at most once. The
 * inherited AtomicBoolean starts false, and whichever of onResult or onError first flips it to
 * true resumes the continuation; any later call is ignored.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

import android.os.OutcomeReceiver;

import kotlin.ResultKt;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {

    public final Continuation continuation;

    public ContinuationOutcomeReceiver(Continuation continuation){
        super(false);
        this.continuation = continuation;
    }

    @Override
    public final void onError(Throwable error) {
        if(compareAndSet(false, true)){
            // createFailure wraps the error so resumeWith receives a failed Result.
            continuation.resumeWith(ResultKt.createFailure(error));
        }
    }

    @Override
    public final void onResult(Object result) {
        if(compareAndSet(false, true)){
            continuation.resumeWith(result);
        }
    }

    @Override
    public final String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")";
    }
}
