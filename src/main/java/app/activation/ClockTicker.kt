/*
 * Writes the wall-clock time into clock about once a second until the scope is cancelled; the
 * first write comes a full second after start.
 */
package app.activation

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.clockTicker(clock: MutableLongState) {
    while (isActive) {
        delay(1000)
        clock.longValue = System.currentTimeMillis()
    }
}
