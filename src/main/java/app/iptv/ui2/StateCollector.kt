/*
 * Waits for taps until the coroutine is cancelled. Each tap flips resultState and clears
 * pendingState.
 */
package app.iptv.ui2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.StateCollector(
    pendingState: MutableState<Boolean>,
    resultState: MutableState<Boolean>
) {
    detectTapGestures(onTap = {
        resultState.value = !resultState.value
        pendingState.value = false
    })
}
