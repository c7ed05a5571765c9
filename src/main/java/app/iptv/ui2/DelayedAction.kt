package app.iptv.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Runs action once after an 80 ms pause, and only when delayFirst is true; otherwise invoking it
 * does nothing.
 */
class DelayedAction(private val delayFirst: Boolean, private val action: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The action only runs when requested, after a short delay
        if (delayFirst) {
            // delay is cancellable, so cancelling the calling scope during the pause skips the
            // action.
            delay(80)
            action()
        }
    }
}
