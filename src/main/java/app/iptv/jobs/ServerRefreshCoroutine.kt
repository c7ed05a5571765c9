/*
 * Refreshes stored IPTV server profiles by first recording Xtream subscription info, then loading
 * the playlist and writing health counts or an error back into the servers store. Each step
 * re-reads the store before copying the profile, so fields written by an earlier step are kept
 * rather than overwritten by a stale copy. While the playlist loads, the id sits in
 * loadingServerIds, and the finally block removes it on every exit path. The two job classes are
 * suspend functions of a CoroutineScope that either refresh one id or walk all stored profiles in
 * turn.
 */
package app.iptv.jobs

import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.iptv.IptvCredentials
import com.selsarel.player01.data.iptv.IptvSourceMode
import com.selsarel.player01.data.iptv.XtreamAuthInfo
import com.selsarel.player01.data.iptv.resolveXtreamTriple
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Obnovi jediny profil podla `serverId`: najprv Xtream auth info (chyby sa ignoruju),
 * potom katalog. Pocas nacitania katalogu drzi `serverId` v `loadingServerIds`
 * a na konci ho vzdy odstrani.
 */
suspend fun IptvViewModel.refreshServer(serverId: String) {
    // Returns before loadingServerIds is touched when no stored profile has this id.
    val server = serversStore.readState().servers.firstOrNull { it.id == serverId } ?: return
    val creds = resolveXtreamTriple(server.toCredentials())
    if (creds != null) {
        val (host, user, pass) = creds
        if (host.isNotBlank() && user.isNotBlank() && pass.isNotBlank()) {
            // Any auth failure is swallowed here, so a failing auth_info call does not keep the
            // playlist load below from running.
            runCatching {
                val authData = xtreamClient.fetchAuthInfo(host, user, pass)
                applyAuthInfo(serverId, authData)
            }
        }
    }
    loadingServerIds.value = loadingServerIds.value + serverId
    try {
        val updatedState = serversStore.readState()
        val updatedServer = updatedState.servers.firstOrNull { it.id == serverId }
        // A return inside the try still runs the finally block, so the id is always taken out of
        // loadingServerIds again.
        val updatedCreds = updatedServer?.toCredentials() ?: return
        val loadResult = playlistLoader.load(updatedCreds)
        // A DEMO source writes no health data or error even when it loads successfully.
        if (loadResult.isSuccess && updatedCreds.mode != IptvSourceMode.DEMO) {
            val latestState = serversStore.readState()
            val serverUpdate = latestState.servers.firstOrNull { it.id == serverId } ?: return
            // For example, a load result of 250 sets both the total and the live count to 250, and
            // a null success value records 0.
            val count = loadResult.getOrNull() ?: 0
            serversStore.updateServer(
                serverUpdate.copy(
                    lastHealthTotal = count,
                    lastHealthLiveCount = count,
                    lastHealthAtEpochMs = System.currentTimeMillis(),
                    lastError = null
                )
            )
            // The VOD and series counts below are read from IptvChannelRegistry only after this
            // step, and only when this profile is the active one.
            withContext(Dispatchers.IO) { persistCatalog(updatedCreds) }
            val finalState = serversStore.readState()
            if (finalState.activeServerId == serverId) {
                val updateActive = finalState.servers.firstOrNull { it.id == serverId } ?: return
                val registry = IptvChannelRegistry
                serversStore.updateServer(
                    updateActive.copy(
                        lastHealthAtEpochMs = System.currentTimeMillis(),
                        lastHealthVodCount = registry.vodItemCount(),
                        lastHealthSeriesCount = registry.seriesItemCount()
                    )
                )
            }
        }
        if (loadResult.isFailure) {
            val latestState2 = serversStore.readState()
            val serverUpdate2 = latestState2.servers.firstOrNull { it.id == serverId } ?: return
            // Uses fixed text when the exception is missing or has no message.
            val message = loadResult.exceptionOrNull()?.message ?: "Failed to load playlist"
            serversStore.updateServer(serverUpdate2.copy(lastError = message))
        }
    } finally {
        loadingServerIds.value = loadingServerIds.value - serverId
    }
}

/** Zapise auth z auth_info endpointu do data triedy profilu. */
private suspend fun IptvViewModel.applyAuthInfo(serverId: String, xtreamAuthInfo: XtreamAuthInfo) {
    val server = serversStore.readState().servers.firstOrNull { it.id == serverId } ?: return
    serversStore.updateServer(server.copy(lastHealthAtEpochMs = System.currentTimeMillis(), subscriptionExpiryText = xtreamAuthInfo.subscriptionExpiryText, subscriptionStartText = xtreamAuthInfo.subscriptionStartText))
}

/** Keeps the refreshed server's Xtream VOD and series catalog: attachXtreamVod for [creds]. */
private suspend fun IptvViewModel.persistCatalog(creds: IptvCredentials) = attachXtreamVod(creds)

/** Refreshes the server [serverId] (none when null), launched on the view model's scope. */
class ServerRefreshCoroutine(private val owner: IptvViewModel, private val serverId: String?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null id makes the job do nothing.
        owner.refreshServer(serverId ?: return)
    }
}

/** Refreshes every stored server in turn; [callback] gets null or the first failure. */
class RefreshAllServersJob(private val owner: IptvViewModel, private val callback: (Throwable?) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The server list is read once, and profiles refresh one after another; an exception
        // thrown by refreshServer ends the loop at that profile, so later profiles are skipped.
        callback(runCatching { owner.serversStore.readState().servers.forEach { owner.refreshServer(it.id) } }.exceptionOrNull())
    }
}
