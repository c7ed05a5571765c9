package app.iptv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import app.iptv.jobs.AppSettingsSnapshot
import com.selsarel.player01.data.AppRemotePolicyClient

/**
 * Background task: fetch app remote policy and increment refresh counter.
 */
internal suspend fun FetchPolicyJob(context: Context, settings: State<AppSettingsSnapshot>, counter: MutableIntState) {
    AppRemotePolicyClient.fetchAndPersist(context, settings.value)
    // Incremented only after fetchAndPersist returns. If that call throws, the counter stays
    // unchanged.
    counter.intValue += 1
}
