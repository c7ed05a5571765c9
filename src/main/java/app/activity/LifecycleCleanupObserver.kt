/*
 * Cleans up after an activity as its lifecycle ends. One instance stops pending input on the decor
 * view, and another releases stored state, view models and a decor view listener.
 */
package app.activity

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleCleanupObserver(
    private val host: ComponentActivity,
    private val kind: Int
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Kind 0 acts only on ON_STOP; any other kind acts only on ON_DESTROY.
        if (kind == 0) {
            val activity = host as Activity
            if (event == Lifecycle.Event.ON_STOP) {
                val window = activity.window
                if (window != null) {
                    // peekDecorView returns null rather than creating the decor view, so nothing
                    // is built just to cancel input.
                    val decorView = window.peekDecorView()
                    if (decorView != null) {
                        decorView.cancelPendingInputEvents()
                    }
                }
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            host.stateHolder.owner = null
            // During a configuration change the activity is recreated, so the view models are kept
            // for the new instance.
            if (!host.isChangingConfigurations) {
                host.viewModelStore.clear()
            }
            val listener = host.listener
            listener.activity.window.decorView.removeCallbacks(listener)
            listener.activity.window.decorView.viewTreeObserver.removeOnDrawListener(listener)
        }
    }
}
