/*
 * Mirrors the primary listener but acts only while the secondary player is active. On an error
 * with retries left, it waits 2000 ms, releases the secondary player, leaves secondary mode and
 * restarts the same URL and channel on the primary. The count allows two such retries. After the
 * third straight error, the error text stays set. Starting to play resets the count.
 */
package app.iptv

import androidx.lifecycle.viewModelScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SecondaryPlayerListener(
    private val vm: PlayerViewModel,
) : Player.Listener {

    override fun onPlayerError(error: PlaybackException) {
        if (!vm.isSecondaryActive()) return
        vm.setErrorText(error.message)
        val url = vm.currentUrl
        // Retry on the primary player at most twice, after a short pause
        if (url != null && vm.retryCount < 2) {
            vm.retryCount++
            val chId = vm.getChannelId()
            vm.viewModelScope.launch {
                delay(2000)
                vm.releaseSecondaryPlayer()
                vm.setSecondaryActive(false)
                vm.setErrorText(null)
                vm.startPlayback(url, chId)
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (!vm.isSecondaryActive()) return
        vm.playbackTrigger.value = isPlaying
        if (isPlaying) vm.retryCount = 0
    }

    override fun onTracksChanged(tracks: Tracks) {
        if (vm.isSecondaryActive()) vm.updateSubtitleTracks(tracks)
    }
}
