package app.iptv

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.iptv.IptvSourceMode
import com.selsarel.player01.data.iptv.SportsKeywordsLoader
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Re-publishes registry changes every 5 s, as long as the view model's scope lives. */
internal class RegistryWatcher(private val viewModel: IptvLibraryViewModel) {
    suspend fun run() {
        while (true) {
            delay(5_000)
            playlistRefresh(viewModel)
        }
    }
}

/** Publishes registry generation changes, then reloads the playlist unless in demo or playlist mode. */
private suspend fun playlistRefresh(viewModel: IptvLibraryViewModel) {
    val liveGen = IptvChannelRegistry.livePlaylistGeneration
    val loadGen = IptvChannelRegistry.loadGeneration
    // Only parts whose generation changed since the last call are republished.
    val liveChanged = liveGen != viewModel.lastLivePlaylistGeneration
    val loadChanged = loadGen != viewModel.lastLoadGeneration
    if (liveChanged || loadChanged) {
        // Recorded before launching, so an overlapping call doesn't publish the same
        // generation again.
        if (liveChanged) viewModel.lastLivePlaylistGeneration = liveGen
        if (loadChanged) viewModel.lastLoadGeneration = loadGen
        // Publishing runs in its own coroutine; the reload below doesn't wait for it.
        viewModel.viewModelScope.launch {
            if (liveChanged) {
                val groups = IptvChannelRegistry.currentGroupOrder()
                viewModel.bouquetOrderState.value = groups
                viewModel.channelsByGroupState.value = (IptvChannelRegistry.currentChannelsByGroup())
            }
            if (loadChanged) {
                viewModel.sportsKeywordsState.value = SportsKeywordsLoader.load(viewModel.getApplication<Application>())
                // The generations move only on a load that succeeded, so a change clears the error.
                viewModel.playlistErrorState.value = null
            }
        }
    }
    when (viewModel.credentialsStore.read().mode) {
        // Demo mode never reloads.
        IptvSourceMode.DEMO -> Unit
        else ->
            if (!IptvChannelRegistry.isPlaylistMode()) {
                viewModel.loadPlaylist(isRefresh = true)
                // Re-read after the reload, so the next call doesn't republish changes
                // this reload made itself.
                viewModel.lastLivePlaylistGeneration = IptvChannelRegistry.livePlaylistGeneration
                viewModel.lastLoadGeneration = IptvChannelRegistry.loadGeneration
            }
    }

}
