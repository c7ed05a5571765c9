/*
 * Replaces a stored server with an edited version. Its playlist lines are migrated and the legacy
 * M3U fields synced from them, while health, subscription and probe results come from the stored
 * entry. The credentials are then re-derived from the active server. The callback runs before any
 * reload and gets null or the failure. Only on success, and only if the edited server is still
 * active, is its playlist reloaded.
 */
package app.iptv.jobs

import com.selsarel.player01.data.iptv.IptvServerEntry

suspend fun migrateServerJob(
    callback: (Throwable?) -> Unit,
    viewModel: IptvViewModel,
    updated: IptvServerEntry,
) {
    var err: Throwable? = null
    runCatching {
        val state = viewModel.serversStore.readState()
        // An id that is not stored fails here, before anything is written.
        val existing = state.servers.firstOrNull { it.id == updated.id }
            ?: error("Server not found")
        val next = updated
            .withMigratedPlaylistLines()
            .syncLegacyM3uFieldsFromLines()
            .copy(
                lastHealthTotal = existing.lastHealthTotal,
                lastHealthOk = existing.lastHealthOk,
                lastHealthFail = existing.lastHealthFail,
                lastHealthLiveCount = existing.lastHealthLiveCount,
                lastHealthVodCount = existing.lastHealthVodCount,
                lastHealthSeriesCount = existing.lastHealthSeriesCount,
                lastHealthAtEpochMs = existing.lastHealthAtEpochMs,
                subscriptionExpiryText = existing.subscriptionExpiryText,
                subscriptionStartText = existing.subscriptionStartText,
                lastError = existing.lastError,
                fullLinkProbeOk = existing.fullLinkProbeOk,
                fullLinkProbeFail = existing.fullLinkProbeFail,
                fullLinkProbeTotal = existing.fullLinkProbeTotal,
                fullLinkProbeAtEpochMs = existing.fullLinkProbeAtEpochMs,
            )
        viewModel.serversStore.updateServer(next)
        viewModel.syncCredentialsFromActive()
    }.onFailure { err = it }

    callback(err)
    if (err != null) {
        return
    }
    val active = viewModel.serversStore.readState().activeServerId
    if (active == updated.id) {
        viewModel.reloadPlaylist(updated.id)
    }
}
