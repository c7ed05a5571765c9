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

/**
 * Coroutine body that shows a long toast saying the subscription arrived; it finishes without
 * suspending.
 */
public final class ShowActivationToast extends SuspendLambda implements Function2<Object, Object, Object> {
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
        ResultKt.throwOnFailure(obj);
        // Duration 1 is Toast.LENGTH_LONG. Toast needs a Looper thread, so this must run on the
        // main thread or another Looper thread.
        Toast.makeText(this.context, "IPTV subscription received. Connecting…", 1).show();
        return Unit.INSTANCE;
    }
}
