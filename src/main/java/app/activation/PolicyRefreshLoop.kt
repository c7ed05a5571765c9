/*
 * Every fifteen minutes, until the scope is cancelled, re-runs the subscription check on the IO
 * dispatcher and saves and publishes only results that are not Ok.
 */
package app.activation

import androidx.compose.runtime.MutableState
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.activation.ActivationResult
import app.iptv.activation.SubscriptionChecker
import com.selsarel.player01.data.ActivationStateStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.policyRefreshLoop(
    deviceCode: String,
    store: ActivationStateStore,
    settingsState: MutableState<AppSettingsSnapshot>,
    resultState: MutableState<ActivationResult?>,
) {
    while (isActive) {
        // 15 × 60 × 1000 = 900,000 ms; the first check waits one full interval after start.
        delay(15 * 60 * 1000L)
        val ok =
            withContext(Dispatchers.IO) {
                SubscriptionChecker(settingsState.value, deviceCode).check()
            }
        if (ok !is SubscriptionChecker.Ok) {
            store.persist(ok)
            resultState.value = ok
        }
    }
}
