package app.activation;

import android.content.Context;
import android.widget.Toast;
import continuations.Continuation;
import core.Unit;
import coroutines.CoroutineScope;
import functions.SuspendAction;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import results.ResultHandler;

/**
 * Coroutine body that shows a long toast saying the subscription arrived; it finishes without
 * suspending.
 */
public final class ShowActivationToast extends SuspendLambda implements SuspendAction {
    public final Context context;

    public ShowActivationToast(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowActivationToast(this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowActivationToast showActivationToast = (ShowActivationToast) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        showActivationToast.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHandler.throwOnFailure(obj);
        // Duration 1 is Toast.LENGTH_LONG. Toast needs a Looper thread, so this must run on the
        // main thread or another Looper thread.
        Toast.makeText(this.context, "IPTV subscription received. Connecting…", 1).show();
        return Unit.INSTANCE;
    }
}
