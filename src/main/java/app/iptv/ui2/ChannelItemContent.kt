/*
 * Composes one channel card for a given index in the list that ChannelListContent supplies. It
 * looks up the channel and reuses or rebuilds three click callbacks, each checked against the
 * values it captures. It then works out the favorite and highlight states and passes everything,
 * with the card size, to ChannelListScreenKt.ChannelCard.
 */
package app.iptv.ui2

import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import app.iptv.actions.FavoriteAction
import com.selsarel.player01.data.library.ChannelItem

class ChannelItemContent(
    private val channels: List<ChannelItem>,
    private val selection: IptvLibraryViewModel,
    private val player: PlayerViewModel,
    private val onPlay: () -> Unit,
    private val favoriteIds: Set<String>,
    private val onFavorite: (ChannelItem) -> Unit,
    private val selectable: Boolean,
    private val spacing: Float
) : (A.c_2, Int, S.o_2, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(itemScope: A.c_2, index: Int, composer: S.o_2, changed: Int) {
        // Skip the row when its index is unchanged and the composer allows skipping
        val dirty = if ((changed and 0x30) == 0) changed or (if (composer.d(index)) 32 else 16) else changed
        if ((dirty and 0x91) == 144 && composer.B()) {
            composer.P()
        } else {
            // index must be below channels.size; ChannelListContent registers exactly that many
            // items over the same list.
            val channel = channels[index]
            composer.V(1005312885)
            // This callback is rebuilt only when selection, channel or player differs; onPlay is
            // not checked because ChannelItemLaunch does not receive it.
            val launchChanged = composer.h(selection) or composer.f(channel) or composer.h(player)
            var onItemClick = composer.K()
            if (launchChanged || onItemClick === S.k.a) {
                onItemClick = ChannelItemLaunch(selection, channel, player, 0)
                composer.f0(onItemClick)
            }
            composer.p(false)
            composer.V(1005321806)
            val playChanged = composer.f(onPlay) or composer.h(selection) or composer.f(channel) or composer.h(player)
            var compactPlay = composer.K()
            if (playChanged || compactPlay === S.k.a) {
                compactPlay = ChannelItemAction(onPlay, selection, channel, player, 1)
                composer.f0(compactPlay)
            }
            composer.p(false)
            // Membership is by id, so a channel counts as favorite whenever its id string is in
            // favoriteIds.
            val isFavorite = channel.id in favoriteIds
            composer.V(1005332367)
            val favoriteChanged = composer.f(onFavorite) or composer.f(channel)
            var onFavoriteClick = composer.K()
            if (favoriteChanged || onFavoriteClick === S.k.a) {
                onFavoriteClick = FavoriteAction(onFavorite, 2, channel)
                composer.f0(onFavoriteClick)
            }
            composer.p(false)
            // The eighth argument is true only when the list is not selectable and the player's
            // channelId matches. For example, selectable false with both ids "42" gives true,
            // while selectable true always gives false.
            ChannelListScreenKt.ChannelCard(
                channel,
                onItemClick as () -> Unit,
                true,
                compactPlay as () -> Unit,
                isFavorite,
                onFavoriteClick as () -> Unit,
                selectable,
                !selectable && player.channelId == channel.id,
                X0.e_2(spacing),
                composer,
                384,
                0
            )
        }
    }
}
