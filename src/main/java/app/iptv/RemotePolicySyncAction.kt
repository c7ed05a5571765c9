/*
 * Coroutine block that asks AppRemotePolicyClient to fetch and persist the remote policy. It
 * passes the application context and the state's value as read when the block runs, not when it
 * was built.
 */
package app.iptv

import androidx.compose.runtime.State
import app.iptv.jobs.AppSettingsSnapshot
import com.selsarel.player01.LibraryBrowseActivity
import com.selsarel.player01.data.AppRemotePolicyClient
import kotlinx.coroutines.CoroutineScope

internal class RemotePolicySyncAction(
    private val activity: LibraryBrowseActivity,
    private val policyState: State<AppSettingsSnapshot>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppRemotePolicyClient.fetchAndPersist(activity.applicationContext, policyState.value)
    }
}
