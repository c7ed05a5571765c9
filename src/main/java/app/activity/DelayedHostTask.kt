/*
 * Runs a deferred action on a host activity, chosen by kind: kind 0 refreshes the options menu,
 * and any other kind flushes pending actions while letting two specific failures pass silently.
 */
package app.activity

import androidx.activity.ComponentActivity

class DelayedHostTask(
    private val host: ComponentActivity,
    private val kind: Int
) : Runnable {
    override fun run() {
        // Only 0 selects the menu refresh; every other value, not just 1, takes the
        // pending-actions branch.
        if (kind == 0) {
            host.invalidateOptionsMenu()
        } else {
            try {
                ComponentActivity.execPendingActions(host)
            } catch (e: IllegalStateException) {
                // Only these two exact messages are swallowed; any other text, even a reworded
                // one, is rethrown.
                if ("Can not perform this action after onSaveInstanceState" != e.message) {
                    throw e
                }
            } catch (e: NullPointerException) {
                if ("Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference" != e.message) {
                    throw e
                }
            }
        }
    }
}
