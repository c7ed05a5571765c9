/*
 * Reloads the playlist of the stored active server and reports to onDone the failure's message, or
 * null on success.
 */
package app.iptv.jobs

import app.iptv.LibraryEffectCallback
import com.selsarel.player01.data.iptv.isConfiguredNonDemo

internal suspend fun activateActiveServer(vm: IptvViewModel, onDone: LibraryEffectCallback) {
    val state = vm.serversStore.readState()
    val active =
        state.activeServerId?.let { id -> state.servers.find { it.id == id } }
    // A missing, unconfigured or demo active server gets the fixed message instead.
    if (active != null && active.toCredentials().isConfiguredNonDemo()) {
        val result = runCatching { vm.reloadPlaylist(active.id) }
        onDone(result.exceptionOrNull()?.message)
    } else {
        onDone("No active IPTV server")
    }
}
