package app.iptv

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.iptv.IptvSourceMode
import com.selsarel.player01.data.iptv.SportsKeywordsLoader
import kotlinx.coroutines.launch

/** Publishes registry generation changes, then reloads the playlist unless in demo or playlist mode. */
private suspend fun playlistRefresh(viewModel: HomeViewModel) {
        val liveGen = IptvChannelRegistry.getLivePlaylistGeneration()
            val loadGen = IptvChannelRegistry.getLoadGeneration()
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
                                    viewModel.seriesSelectionState.value = (IptvChannelRegistry.currentChannelsByGroup())
                        }
                        if (loadChanged) {
                            viewModel.popularState.value = SportsKeywordsLoader.load(viewModel.getApplication<Application>())
                                viewModel.playlistErrorState.value = (IptvChannelRegistry.getLoadError())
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
                            viewModel.lastLivePlaylistGeneration = IptvChannelRegistry.getLivePlaylistGeneration()
                                viewModel.lastLoadGeneration = IptvChannelRegistry.getLoadGeneration()
                    }
            }

}
