/*
 * Registers one grid item per channel on the list scope, pairing a GridItemsProvider of kind 2
 * with a ChannelItemContent that renders each index. Every constructor value is forwarded
 * unchanged. spacing arrives from ChannelBoxContent as the computed card size and reaches
 * ChannelCard wrapped in X0.e_2.
 */
package app.iptv.ui2

import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import com.selsarel.player01.data.library.ChannelItem

class ChannelListContent(
    private val channels: List<ChannelItem>,
    private val selection: IptvLibraryViewModel,
    private val player: PlayerViewModel,
    private val onPlay: () -> Unit,
    private val favoriteIds: Set<String>,
    private val onFavorite: (ChannelItem) -> Unit,
    private val selectable: Boolean,
    private val spacing: Float
) : (A.i_2) -> Unit {
    override fun invoke(listScope: A.i_2) {
        // The item count and the list given to ChannelItemContent are the same channels, which
        // keeps channels[index] in range.
        A.i_2.Q(
            listScope,
            channels.size,
            GridItemsProvider(2, channels),
            a0.a_2(
                -121871370,
                ChannelItemContent(
                    channels,
                    selection,
                    player,
                    onPlay,
                    favoriteIds,
                    onFavorite,
                    selectable,
                    spacing
                ),
                true
            )
        )
    }
}
