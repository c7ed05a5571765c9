package app.activation

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import com.selsarel.player01.data.ActivationStateStore
import kotlinx.coroutines.CoroutineScope

private class ActivationLifecycleEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val scope: CoroutineScope,
    private val context: Context,
    private val activationCode: String,
    private val activationStateStore: ActivationStateStore,
    private val activatingState: androidx.compose.runtime.MutableState<Boolean>,
    private val stateHolder: androidx.compose.runtime.MutableState<String?>,
    private val verifyingState: androidx.compose.runtime.MutableState<Boolean>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * The parameter shadows the coroutine scope field, so the observer is given this.scope
     * explicitly.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = ActivationObserver(
            scope = this.scope,
            context = context,
            activationCode = activationCode,
            activationStateStore = activationStateStore,
            activatingState = activatingState,
            stateHolder = stateHolder,
            verifyingState = verifyingState,
        )
        lifecycleOwner.lifecycle.addObserver(observer)
        // The result gets the same owner and observer, so disposal can remove exactly the observer
        // added here.
        return RemoveLifecycleObserver(
            lifecycleOwner = lifecycleOwner,
            observer = observer,
        )
    }
}
