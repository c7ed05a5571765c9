package app.iptv

import android.app.Application
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.iptv.SportsKeywordsLoader

/** Loads the playlist, records the registry generations, refreshes sports keywords and hands the result to [onComplete]. */
internal suspend fun sportsKeywordsLoad(viewModel: IptvLibraryViewModel, onComplete: (String) -> Unit) {
    val load = viewModel.loadPlaylist(isRefresh = false)
    // Recorded right after loading, so the next refresh doesn't treat this load as a
    // change.
    viewModel.lastLivePlaylistGeneration = IptvChannelRegistry.livePlaylistGeneration
    viewModel.lastLoadGeneration = IptvChannelRegistry.loadGeneration
    viewModel.sportsKeywordsState.value = SportsKeywordsLoader.load(viewModel.getApplication<Application>())
    // onComplete runs only after the keywords are published.
    onComplete((load))
}
