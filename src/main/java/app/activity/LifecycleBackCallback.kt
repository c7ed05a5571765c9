/*
 * Ties a back-press callback's registration on a dispatcher to a lifecycle that it observes from
 * construction. Each start appends the callback and keeps an OnBackPressedCancellable for it, each
 * stop cancels that registration, and destroy removes everything.
 */
package app.activity

import androidx.activity.Cancellable
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleBackCallback(
    private val dispatcher: OnBackPressedDispatcher,
    private val lifecycle: Lifecycle,
    private val onBackPressedCallback: OnBackPressedCallback
) : LifecycleEventObserver, Cancellable {
    private var cancellable: Cancellable? = null
    init {
        lifecycle.addObserver(this)
    }

    override fun cancel() {
        lifecycle.removeObserver(this)
        onBackPressedCallback.cancellables.remove(this)
        cancellable?.cancel()
        cancellable = null
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            dispatcher.callbacks.addLast(onBackPressedCallback)
            val cancellable = OnBackPressedCancellable(dispatcher, onBackPressedCallback)
            onBackPressedCallback.cancellables.add(cancellable)
            dispatcher.updateEnabledCallbacks()
            // Set after the update, so the dispatcher is told of later enabled changes until the
            // cancellable clears this.
            onBackPressedCallback.enabledChangedCallback = dispatcher::updateEnabledCallbacks
            this.cancellable = cancellable
        } else if (event == Lifecycle.Event.ON_STOP) {
            // The stored reference is left in place here; the next start overwrites it.
            cancellable?.cancel()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            cancel()
        }
    }
}
