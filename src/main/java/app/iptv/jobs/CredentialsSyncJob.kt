/*
 * Stores new credentials and carries them into the server list. If there is an active server, it
 * is rebuilt from the credentials but keeps its health and probe results. If there is none and the
 * credentials are configured and not demo, a new entry is added as active. Any exception goes to
 * the callback, and success passes null.
 */
package app.iptv.jobs

import com.selsarel.player01.data.iptv.IptvCredentials
import com.selsarel.player01.data.iptv.IptvServerEntry
import com.selsarel.player01.data.iptv.isConfiguredNonDemo

suspend fun credentialsSyncJob(
    callback: (Throwable?) -> Unit,
    viewModel: IptvViewModel,
    credentials: IptvCredentials,
) {
    runCatching {
        viewModel.credentialsStore.save(credentials)
        val state = viewModel.serversStore.readState()
        // An activeServerId that matches no stored entry counts as no active server here.
        val active = state.servers.firstOrNull { it.id == state.activeServerId }
        if (active != null) {
            // Rebuild the active entry from the new credentials but keep its health and probe results.
            var updated = IptvServerEntry.fromCredentials(credentials, active.id).copy(
                name = credentials.serverName.ifBlank { active.name },
                lastHealthTotal = active.lastHealthTotal,
                lastHealthOk = active.lastHealthOk,
                lastHealthFail = active.lastHealthFail,
                lastHealthLiveCount = active.lastHealthLiveCount,
                lastHealthVodCount = active.lastHealthVodCount,
                lastHealthSeriesCount = active.lastHealthSeriesCount,
                lastHealthAtEpochMs = active.lastHealthAtEpochMs,
                subscriptionExpiryText = active.subscriptionExpiryText,
                subscriptionStartText = active.subscriptionStartText,
                lastError = active.lastError,
                fullLinkProbeOk = active.fullLinkProbeOk,
                fullLinkProbeFail = active.fullLinkProbeFail,
                fullLinkProbeTotal = active.fullLinkProbeTotal,
                fullLinkProbeAtEpochMs = active.fullLinkProbeAtEpochMs,
            )
            updated = updated.syncLegacyM3uFieldsFromLines()
            viewModel.serversStore.updateServer(updated)
        } else if (credentials.isConfiguredNonDemo()) {
            val entry = IptvServerEntry.fromCredentials(credentials).syncLegacyM3uFieldsFromLines()
            viewModel.serversStore.upsertServer(entry, true)
        }
        // Runs after either branch, so demo credentials with no active server end up replaced by
        // the first server's credentials, or by demo ones.
        viewModel.syncCredentialsFromActive()
    }.fold(
        onSuccess = { callback(null) },
        onFailure = { callback(it) },
    )
}
