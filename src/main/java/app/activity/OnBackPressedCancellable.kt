/*
 * Undoes one registration of a back-press callback with a dispatcher, and disables the callback if
 * it is the one currently handling a back gesture.
 */
package app.activity

import androidx.activity.Cancellable
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher

class OnBackPressedCancellable(
    private val dispatcher: OnBackPressedDispatcher,
    private val onBackPressedCallback: OnBackPressedCallback
) : Cancellable {
    override fun cancel() {
        dispatcher.callbacks.remove(onBackPressedCallback)
        if (dispatcher.currentCallback == onBackPressedCallback) {
            onBackPressedCallback.onDisabled()
            dispatcher.currentCallback = null
        }
        onBackPressedCallback.cancellables.remove(this)
        // Runs before being cleared, so the dispatcher recomputes its enabled callbacks without
        // this one.
        onBackPressedCallback.enabledChangedCallback?.invoke()
        onBackPressedCallback.enabledChangedCallback = null
    }
}
