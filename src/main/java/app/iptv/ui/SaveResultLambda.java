/*
 * Handles the outcome of adding a server. A non-null Throwable shows its message, or "Save failed"
 * when the message is null, and leaves the six form states untouched, so the typed input remains.
 * A null result shows a success toast and then sets every captured state to an empty string.
 */
package app.iptv.ui;

import android.content.Context;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class SaveResultLambda implements Function1<Object, Unit> {
    public final Context $context;
    public final MutableState $nameState;
    public final MutableState $playlistText;
    public final MutableState $urlListText;
    public final MutableState $xtreamUrlState;
    public final MutableState $xtreamUserState;
    public final MutableState $xtreamPasswordState;

    public SaveResultLambda(Context context, MutableState nameState, MutableState playlistText, MutableState urlListText, MutableState xtreamUrlState, MutableState xtreamUserState, MutableState xtreamPasswordState) {
        this.$context = context;
        this.$nameState = nameState;
        this.$playlistText = playlistText;
        this.$urlListText = urlListText;
        this.$xtreamUrlState = xtreamUrlState;
        this.$xtreamUserState = xtreamUserState;
        this.$xtreamPasswordState = xtreamPasswordState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Object result) {
        // The cast requires result to be a Throwable or null; any other type throws
        // ClassCastException.
        Throwable error = (Throwable) result;
        Context context = this.$context;
        if (error != null) {
            String message = error.getMessage();
            if (message == null) {
                message = "Save failed";
            }
            ServerScreensKt.showToast(context, message);
        } else {
            ServerScreensKt.showToast(context, "Server added — loading playlist");
            // Clearing happens only after success and after the toast is shown. Each setValue
            // writes to a Compose MutableState that the form reads.
            this.$nameState.setValue("");
            this.$playlistText.setValue("");
            this.$urlListText.setValue("");
            this.$xtreamUrlState.setValue("");
            this.$xtreamUserState.setValue("");
            this.$xtreamPasswordState.setValue("");
        }
        return Unit.INSTANCE;
    }
}
