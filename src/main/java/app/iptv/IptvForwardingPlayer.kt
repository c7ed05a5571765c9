package app.iptv

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.selsarel.player01.data.iptv.IptvChannelRegistry

/**
 * ExoPlayer wrapper that maps media-item navigation to channel switching.
 *
 * Overrides playlist commands to route previous/next through IPTV channel
 * switching logic rather than standard media-item playlist semantics.
 * The commands are only offered when the current channel is known and
 * more than one channel exists.
 */
class IptvForwardingPlayer(
    private val viewModel: PlayerViewModel,
    player: ExoPlayer,
) : ForwardingPlayer(player) {
    override fun getAvailableCommands(): Player.Commands {
        val commands = super.getAvailableCommands()
        // When no channel ID is held, fall back to a lookup by the playing stream URL.
        val currentChannelId = viewModel.currentChannelId()
            ?: IptvChannelRegistry.findByStreamUrl(viewModel.currentUrl.orEmpty())?.id
        val currentIndex = currentChannelId?.let { IptvChannelRegistry.indexOfChannelId(it) } ?: -1

        // Previous/next are offered only for a known channel with at least two channels. Otherwise
        // the wrapped player's commands pass through unchanged.
        return if (!(currentIndex >= 0 && IptvChannelRegistry.totalCount() > 1)) {
            commands
        } else {
            commands.buildUpon()
                .add(Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM)
                .add(Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM)
                // The commands that a PlayerView's controller enables its previous/next buttons on.
                .add(Player.COMMAND_SEEK_TO_PREVIOUS)
                .add(Player.COMMAND_SEEK_TO_NEXT)
                .build()
        }
    }

    // A controller asks for each command by itself; the answers follow the commands above.
    override fun isCommandAvailable(command: Int): Boolean = availableCommands.contains(command)

    override fun seekToNextMediaItem() {
        // Next and previous switch channel by +1 or -1 instead of moving within the media-item
        // playlist.
        viewModel.switchChannel(1)
    }

    override fun seekToPreviousMediaItem() {
        viewModel.switchChannel(-1)
    }

    // A controller's next and previous buttons call these; they switch channel the same way.
    override fun seekToNext() = seekToNextMediaItem()

    override fun seekToPrevious() = seekToPreviousMediaItem()
}
