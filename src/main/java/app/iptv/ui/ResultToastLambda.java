/*
 * Turns the result of an asynchronous operation into a toast in the captured context, choosing the
 * success text and the error fallback by id. Id 0 reports a server update, 1 a deletion, 2 saved
 * settings, and any other id a channel-load count. Ids 0 to 2 take a Throwable that is null on
 * success. The last branch takes a result value that ServerLabelsKt splits into a failure and a
 * count.
 */
package app.iptv.ui;

import android.content.Context;
import kotlin.jvm.functions.Function1;
import app.settings.SettingsScreens;
import kotlin.Unit;

public final class ResultToastLambda implements Function1<Object, Unit> {
    public final int classId;
    public final Context $context;

    public ResultToastLambda(Context context, int classId) {
        this.classId = classId;
        this.$context = context;
    }

    /** The context the toasts show in, which the channel load reads as toast.context. */
    public Context getContext() {
        return this.$context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Object result) {
        switch (this.classId) {
            case 0:
                Throwable error = (Throwable) result;
                // An error message replaces the success text, and a Throwable with a null message
                // shows "Error". Ids 1 and 2 follow the same pattern with their own texts.
                String message = "Server updated — reloading";
                if (error != null) {
                    message = error.getMessage();
                    if (message == null) {
                        message = "Error";
                    }
                }
                ServerScreensKt.showToast(this.$context, message);
                return Unit.INSTANCE;
            case 1:
                Throwable deleteError = (Throwable) result;
                String deleteMessage = "Deleted";
                if (deleteError != null) {
                    deleteMessage = deleteError.getMessage();
                    if (deleteMessage == null) {
                        deleteMessage = "Error";
                    }
                }
                ServerScreensKt.showToast(this.$context, deleteMessage);
                return Unit.INSTANCE;
            case 2:
                Throwable saveError = (Throwable) result;
                String saveMessage = "IPTV settings saved";
                if (saveError != null) {
                    saveMessage = saveError.getMessage();
                    if (saveMessage == null) {
                        saveMessage = "Save failed";
                    }
                }
                // Ids 2 and up toast through SettingsScreens.showToast, while ids 0 and 1 use
                // ServerScreensKt.showToast.
                SettingsScreens.showToast(this.$context, saveMessage);
                return Unit.INSTANCE;
            default:
                Throwable loadError = ServerLabelsKt.resultFailure(result);
                Context context = this.$context;
                if (loadError == null) {
                    int count = ((Number) ServerLabelsKt.resultValue(result)).intValue();
                    // A count of 0 shows the demo notice instead of a number. For 120 channels,
                    // countText receives "Loaded ", " channels" and 120.
                    SettingsScreens.showToast(context, count == 0 ? "Demo mode — synthetic channels" : StringFormats.countText("Loaded ", " channels", count));
                } else {
                    String loadMessage = loadError.getMessage();
                    if (loadMessage == null) {
                        loadMessage = "Load failed";
                    }
                    SettingsScreens.showToast(context, loadMessage);
                }
                return Unit.INSTANCE;
        }
    }
}
