/*
 * Sets the catalog's now-playing line for a channel id; a null or blank id clears it to null
 * instead.
 */
package app.iptv.ui2

import com.selsarel.player01.data.library.ChannelCatalog
import app.iptv.IptvLibraryViewModel

internal suspend fun nowPlayingLoader(
    catalog: IptvLibraryViewModel,
    channelId: String?
) {
    catalog.nowPlayingState.value = if (channelId.isNullOrBlank()) {
        null
    } else {
        val item = ChannelCatalog.byId(channelId)
        catalog.epgRepository.nowPlayingLine(item)
    }
}
