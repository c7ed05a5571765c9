package app.coroutine;

import V4.k;

import android.os.OutcomeReceiver;

import app.result.ResultHandler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The inherited flag turns true on the first outcome, so resumeWith runs at most once; whichever
 * of onResult or onError comes later is dropped.
 */
public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {

    public final k continuation;

    public ContinuationOutcomeReceiver(k continuation){
        super(false);
        this.continuation = continuation;
    }

    @Override
    public final void onError(Throwable error) {
        if(compareAndSet(false, true)){
            continuation.resumeWith(ResultHandler.createFailure(error));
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
