/*
 * Coroutine body that shows a long Toast telling the user an IPTV subscription was received.
 * invoke creates a fresh copy through create and runs its body at once with Unit. There is no
 * suspension point, so the Toast is shown on the thread that calls invoke.
 */
package app.activation;

import android.content.Context;
import android.widget.Toast;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class ShowActivationToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public ShowActivationToast(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The incoming value is ignored; only the captured context is carried into the new
        // instance.
        return new ShowActivationToast(this.context, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ShowActivationToast toastCoroutine = (ShowActivationToast) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        toastCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed input result is rethrown before any Toast is made.
        ResultKt.throwOnFailure(result);
        // Toast needs a Looper thread, so this must run on the main thread or another Looper
        // thread.
        Toast.makeText(this.context, "IPTV subscription received. Connecting…", Toast.LENGTH_LONG).show();
        return Unit.INSTANCE;
    }
}
