/*
 * Coroutine block that asks AppRemotePolicyClient to fetch and persist the remote policy. It
 * passes the application context and a fresh default settings snapshot, not the current settings.
 */
package app.iptv

import app.iptv.jobs.AppSettingsSnapshot
import com.selsarel.player01.LibraryBrowseActivity
import com.selsarel.player01.data.AppRemotePolicyClient
import kotlinx.coroutines.CoroutineScope

internal class RemotePolicyFetchAction(
    private val activity: LibraryBrowseActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppRemotePolicyClient.fetchAndPersist(activity.applicationContext, AppSettingsSnapshot())
    }
}
