/*
 * Builds a platform back callback from four handler lambdas by passing them, in the same order, to
 * BackCallback, keeping no state of its own.
 */
package app.activity

import android.window.OnBackInvokedCallback

object BackCallbackFactory {
    /**
     * Wraps the four handlers in one platform OnBackInvokedCallback.
     */
    fun createCallback(
        onBackStarted: (BackEventCompat) -> Unit,
        onBackProgressed: (BackEventCompat) -> Unit,
        onBackInvoked: () -> Unit,
        onBackCancelled: () -> Unit
    ): OnBackInvokedCallback = BackCallback(onBackStarted, onBackProgressed, onBackInvoked, onBackCancelled)
}
