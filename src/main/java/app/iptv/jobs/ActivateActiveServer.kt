package app.iptv.jobs

import app.iptv.LibraryEffectCallback
import com.selsarel.player01.data.iptv.isConfiguredNonDemo

internal suspend fun activateActiveServer(vm: IptvViewModel, onDone: LibraryEffectCallback) {
    val st = vm.serversStore.readState()
    val active =
        st.activeServerId?.let { id -> st.servers.find { it.id == id } }
    if (active != null && active.toCredentials().isConfiguredNonDemo()) {
        // Errors are caught and passed on, not thrown: null on success, else the exception's
        // message.
        val r = runCatching { vm.reloadPlaylist(active.id) }
        onDone(r.exceptionOrNull()?.message)
    } else {
        onDone("No active IPTV server")
    }
}
