/*
 * Runs the update install as a two-argument suspend lambda. create builds a fresh instance bound
 * to the same activity, manifest and states for each run. invoke creates one and calls
 * invokeSuspend with Unit. invokeSuspend never suspends: it sends an ACTION_VIEW intent for the
 * manifest's APK URL, then clears or sets the message, then turns the loading flag off.
 */
package update;

import android.content.Intent;
import android.net.Uri;
import androidx.activity.ComponentActivity;
import androidx.compose.runtime.MutableState;
import com.selsarel.player01.data.update.AndroidUpdateManifest;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The update prompt's install: opens the manifest's APK address for the system to download and
 * install, then clears the loading flag. A failure to open it is shown through the message state.
 */
public final class UpdateCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComponentActivity activity;
    public final AndroidUpdateManifest manifest;
    public final MutableState loadingState;
    public final MutableState indexState;
    public final MutableState messageState;

    public UpdateCheckCoroutine(ComponentActivity activity, AndroidUpdateManifest manifest, MutableState loadingState,
            MutableState indexState, MutableState messageState, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.manifest = manifest;
        this.loadingState = loadingState;
        this.indexState = indexState;
        this.messageState = messageState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UpdateCheckCoroutine(activity, manifest, loadingState, indexState, messageState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UpdateCheckCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any state is changed.
        ResultKt.throwOnFailure(result);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(manifest.getApkUrl())));
            messageState.setValue(null);
        } catch (RuntimeException e) {
            messageState.setValue(e.getMessage() != null ? e.getMessage() : "Could not open the update");
        }
        // Runs after both the success path and the caught-failure path.
        loadingState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
