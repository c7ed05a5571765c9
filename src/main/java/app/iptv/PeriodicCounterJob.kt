package app.iptv

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Background task: increment counter state every second for periodic updates.
 */
internal suspend fun PeriodicCounterJob(scope: CoroutineScope, counter: MutableIntState) {
    while (scope.isActive) {
        // The delay comes first, so the first increment lands one second after start. Cancellation
        // ends the loop.
        delay(1000)
        counter.intValue += 1
    }
}
