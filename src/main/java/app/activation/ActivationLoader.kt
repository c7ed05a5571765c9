/*
 * Runs one subscription check on the IO dispatcher, saves and publishes whatever it returns, and
 * sets the gate from whether that result counts as activated; checkingFlag is true for the whole
 * run.
 */
package app.activation

import androidx.compose.runtime.MutableState
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.activation.ActivationResult
import app.iptv.activation.SubscriptionChecker
import com.selsarel.player01.data.ActivationStateStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun activationLoader(
    deviceCode: String,
    store: ActivationStateStore,
    checkingFlag: MutableState<Boolean>,
    settingsState: MutableState<AppSettingsSnapshot>,
    resultState: MutableState<ActivationResult?>,
    gateState: MutableState<Boolean>,
) {
    checkingFlag.value = true
    try {
        val checked =
            withContext(Dispatchers.IO) {
                SubscriptionChecker(settingsState.value, deviceCode).check()
            }
        store.persist(checked)
        resultState.value = checked
        gateState.value = checked.isActivated()
    } finally {
        checkingFlag.value = false
    }
}
