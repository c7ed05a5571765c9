/*
 * Fetches the remote policy once, passing the application context and the current settings
 * snapshot to fetchAndPersist.
 */
package app.activation

import android.content.Context
import androidx.compose.runtime.MutableState
import app.iptv.jobs.AppSettingsSnapshot
import com.selsarel.player01.data.AppRemotePolicyClient

internal suspend fun policyFetchJob(context: Context, settingsState: MutableState<AppSettingsSnapshot>) {
    AppRemotePolicyClient.fetchAndPersist(context.applicationContext, settingsState.value)
}
