/*
 * Registers a lifecycle observer when a Compose DisposableEffect starts and removes it when the
 * effect is disposed. invoke builds an ActivationObserver from the captured coroutine scope,
 * activation inputs and shared Compose states. It adds the observer to the owner's lifecycle and
 * returns a result whose dispose removes that same observer.
 */
package app.activation

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.iptv.activation.ActivationResult
import app.iptv.jobs.AppSettingsSnapshot
import com.selsarel.player01.data.ActivationStateStore
import kotlinx.coroutines.CoroutineScope

internal class ActivationLifecycleEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val scope: CoroutineScope,
    private val context: Context,
    private val activationCode: String,
    private val activationStateStore: ActivationStateStore,
    private val settingsState: MutableState<AppSettingsSnapshot>,
    private val validateCount: MutableIntState,
    private val resultState: MutableState<ActivationResult?>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // this.scope is needed because invoke's DisposableEffectScope parameter is also named
        // scope.
        val observer = ActivationObserver(
            this.scope,
            context,
            activationCode,
            activationStateStore,
            settingsState,
            validateCount,
            resultState,
        )
        lifecycleOwner.lifecycle.addObserver(observer)
        // Each call makes a fresh observer, so the returned result must remove exactly that
        // instance.
        return RemoveLifecycleObserver(
            lifecycleOwner = lifecycleOwner,
            observer = observer,
        )
    }
}

private class RemoveLifecycleObserver(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() = lifecycleOwner.lifecycle.removeObserver(observer)
}
