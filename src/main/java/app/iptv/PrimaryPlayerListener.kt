/*
 * Handles primary player events only while the secondary player is inactive. An error records its
 * message and replays the current URL on the secondary player, created on first need, and sets
 * secondary mode. After that, every callback here is ignored. Starting to play resets the retry
 * count and publishes the playing flag. Track changes refresh the subtitle list.
 */
package app.iptv

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks

internal class PrimaryPlayerListener(
    private val vm: PlayerViewModel,
) : Player.Listener {

    override fun onPlayerError(error: PlaybackException) {
        if (vm.isSecondaryActive()) return
        vm.setErrorText(error.message)
        val url = vm.currentUrl ?: return
        val primary = vm.primaryPlayer ?: return
        primary.pause()
        // Fall back to the secondary player for the same stream
        val alt = vm.secondaryPlayer ?: vm.createPlayer().apply {
            addListener(SecondaryPlayerListener(vm))
            vm.secondaryPlayer = this
        }
        vm.setSecondaryActive(true)
        alt.stop()
        alt.setMediaItem(MediaItem.fromUri(url))
        alt.prepare()
        alt.playWhenReady = true
        vm.playbackTrigger.value = alt.playWhenReady
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (vm.isSecondaryActive()) return
        vm.playbackTrigger.value = isPlaying
        if (isPlaying) vm.retryCount = 0
    }

    override fun onTracksChanged(tracks: Tracks) {
        if (!vm.isSecondaryActive()) vm.updateSubtitleTracks(tracks)
    }
}
