/*
 * Refreshes the remote policy, counts one more validation, then runs the subscription check off
 * the main thread and saves and publishes the outcome only when it is not Ok.
 */
package app.activation

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.activation.ActivationResult
import app.iptv.activation.SubscriptionChecker
import com.selsarel.player01.data.ActivationStateStore
import com.selsarel.player01.data.AppRemotePolicyClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun activationJob(
    ctx: Context,
    deviceCode: String,
    store: ActivationStateStore,
    settingsState: MutableState<AppSettingsSnapshot>,
    validateCount: MutableIntState,
    resultState: MutableState<ActivationResult?>,
) {
    AppRemotePolicyClient.fetchAndPersist(ctx.applicationContext, settingsState.value)
    // The count goes up before the check, so it grows even when the check throws.
    validateCount.intValue = validateCount.intValue + 1
    val ok =
        withContext(Dispatchers.IO) {
            SubscriptionChecker(settingsState.value, deviceCode).check()
        }
    // An Ok outcome leaves both the store and resultState as they were, so any earlier result
    // stays shown.
    if (ok !is SubscriptionChecker.Ok) {
        store.persist(ok)
        resultState.value = ok
    }
}
