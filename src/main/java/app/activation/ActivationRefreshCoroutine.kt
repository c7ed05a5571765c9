/*
 * Runs one subscription check and mirrors it into Compose state. Loading is set and the error
 * cleared, the check runs on the IO dispatcher, and the result is persisted and its message shown.
 * onActivated fires only for an ActiveState that AppEntitlement also reports as unlocked.
 */
package app.activation

import android.content.Context
import androidx.compose.runtime.MutableState
import app.iptv.activation.ActiveState
import app.iptv.activation.SubscriptionChecker
import app.iptv.jobs.AppSettingsSnapshot
import com.selsarel.player01.data.ActivationStateStore
import com.selsarel.player01.data.AppEntitlement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshAppSubscription(
    state: AppSettingsSnapshot,
    deviceCode: String,
    store: ActivationStateStore,
    context: Context,
    onActivated: () -> Unit,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
) {
    loadingState.value = true
    errorState.value = null
    try {
        val resolved = withContext(Dispatchers.IO) {
            SubscriptionChecker(state, deviceCode).check()
        }
        store.persist(resolved)
        errorState.value = resolved.message()
        if (resolved is ActiveState && AppEntitlement.isUnlocked(context)) {
            onActivated()
        }
    } finally {
        loadingState.value = false
    }
}
