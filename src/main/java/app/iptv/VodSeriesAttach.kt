package app.iptv

import com.selsarel.player01.data.iptv.IptvCredentials
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Attaches Xtream VOD/series, then always runs the channel reload on the main thread. */
internal suspend fun vodSeriesAttach(
    viewModel: IptvLibraryViewModel,
    creds: IptvCredentials,
) {
    // channelReload clears this flag again when attaching finishes.
    viewModel.vodLoadingState.value = true
    try {
        viewModel.playlistLoader.attachXtreamVodSeriesForCredentials(creds)
    } finally {
        // Runs in finally, so the reload also happens when attaching throws; it is
        // switched to Main.
        withContext(Dispatchers.Main) { channelReload(viewModel) }
    }
}
