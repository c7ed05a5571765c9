/*
 * Calls w.W0_2.d in the given scope with a kind 0 PlaybackStep wrapping onPlay and a kind 1 one
 * wrapping onStop.
 */
package app.iptv.ui2

class ChannelPlaybackEffect(
    private val onPlay: () -> Unit,
    private val onStop: () -> Unit
) : suspend (w0.B_2) -> Unit {
    override suspend fun invoke(pointerScope: w0.B_2) {
        w.W0_2.d(pointerScope, PlaybackStep(onPlay, 0), null, PlaybackStep(onStop, 1))
    }
}
