package app.iptv.ui;

import android.content.Context;
import kotlin.jvm.functions.Function1;
import androidx.activity.OnBackPressedCallback;
import kotlin.Unit;

/**
 * Two roles in one class. The Context constructor sets id 0, which toasts the activation outcome.
 * The no-argument constructor sets id 1, which writes each received boolean into an OnBackPressedCallback
 * stored in context. That constructor leaves context null until someone assigns it.
 */
public final class ActivateResultLambda implements Function1<Object, Unit> {
    public final int classId;
    public Object context;

    public ActivateResultLambda() {
        this.classId = 1;
    }

    public ActivateResultLambda(Context context) {
        this.classId = 0;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Object result) {
        switch (this.classId) {
            case 0:
                Throwable error = (Throwable) result;
                String message = "Server activated";
                if (error != null) {
                    message = error.getMessage();
                    if (message == null) {
                        message = "Error";
                    }
                }
                ServerScreensKt.showToast((Context) this.context, message);
                return Unit.INSTANCE;
            default:
                // Throws if the result is not a Boolean. While context is still null, the value is
                // dropped without error.
                boolean enabled = ((Boolean) result).booleanValue();
                OnBackPressedCallback callback = (OnBackPressedCallback) this.context;
                if (callback != null) {
                    callback.setEnabled(enabled);
                }
                return Unit.INSTANCE;
        }
    }
}
