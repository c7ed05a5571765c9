/*
 * Owns the two ExoPlayer instances behind IPTV playback and the Compose state the UI reads.
 * startPlayback loads a URL into the primary player. On an error, the primary listener moves that
 * URL to a secondary player, and the secondary listener later restarts the primary. Callers must
 * therefore call getController again after either switch to get a wrapper over the current player.
 * Zapping, direct play and subtitle choice all go through these players. Stop and reset empty the
 * primary player and keep it for reuse, while onCleared releases both players.
 */
package app.iptv

import android.app.Application
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.player.JobHolder
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.library.ChannelItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.OkHttpClient

class PlayerViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * One HTTP client, built on first use, shared by every player that any instance creates.
         */
        private val httpClient by lazy {
            OkHttpClient()
        }
    }

    /**
     * Created lazily by startPlayback, getController or the listeners' fallback, and kept across
     * stops until onCleared.
     */
    internal var primaryPlayer: ExoPlayer? = null
    /**
     * Plays the current URL after a primary error. It exists only until releaseSecondaryPlayer or
     * onCleared.
     */
    internal var secondaryPlayer: ExoPlayer? = null
    /**
     * The URL last given to startPlayback, or null after stop or reset. Both listeners read it to
     * replay the same stream.
     */
    @JvmField internal var currentUrl: String? = null
    /**
     * Retries used by the secondary listener. It resets when the URL changes or when either player
     * starts playing.
     */
    internal var retryCount = 0
    /**
     * The player that controller wraps. getController rebuilds the wrapper whenever this differs
     * from the active player.
     */
    internal var cachedPlayer: ExoPlayer? = null
    internal var controller: IptvForwardingPlayer? = null
    private val channelIdState = mutableStateOf<String?>(value = null)
    /** The recording job; a recording that fails stops and shows its error. */
    @JvmField internal val jobHolder = JobHolder(application, viewModelScope + CoroutineExceptionHandler { _, e ->
        started.value = false
        setErrorText("Recording failed: ${e.message}")
    })
    private val loading = mutableStateOf(value = false)
    /**
     * Set by playChannel and cleared by playDirect, showIfPlaying, stop and reset; isLoading
     * reports this flag.
     */
    internal val preparing = mutableStateOf(value = false)
    /**
     * Starting URL; switchChannel looks up a channel by this URL when no channel id is known.
     */
    @JvmField internal val streamUrlState = mutableStateOf("https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4")
    internal val showOverlay = mutableStateOf(value = false)
    /**
     * True while the secondary player carries playback. getController and both listeners branch on
     * it.
     */
    private val secondaryActive = mutableStateOf(value = false)
    @JvmField internal val playbackIndex = mutableIntStateOf(value = 0)
    internal val subtitleTracks = mutableStateOf<List<SubtitleTrackUi>>(value = emptyList())
    /**
     * -1 means no subtitle chosen; selectSubtitle treats it as "turn text tracks off".
     */
    internal val selectedSubtitle = mutableIntStateOf(value = -1)
    @JvmField internal val started = mutableStateOf(value = false)
    private val errorTextState = mutableStateOf<String?>(value = null)
    /** The file that the running or last recording writes. */
    @JvmField internal val recordingPath = mutableStateOf<String?>(value = null)
    /**
     * Latest player error message or recording failure; startPlayback clears it.
     */
    internal val errorText = mutableStateOf<String?>(value = null)
    /**
     * Follows the active player's playWhenReady or isPlaying, and is exposed read-only as
     * playbackFlow.
     */
    internal var playbackTrigger = MutableStateFlow(false)
    internal val playbackFlow = playbackTrigger.asStateFlow()
    private val alternateTrigger = MutableStateFlow(false)
    private val alternateFlow = alternateTrigger.asStateFlow()

    /**
     * Creates the active player with its listener on first use, then reuses the wrapper while that
     * player stays the same. For example, after a primary error sets secondaryActive, cachedPlayer
     * no longer matches, so a new wrapper over the secondary player is built.
     */
    fun getController(): IptvForwardingPlayer {
        val player = if (isSecondaryActive()) {
            secondaryPlayer ?: createPlayer().apply {
                addListener(SecondaryPlayerListener(this@PlayerViewModel))
                secondaryPlayer = this
            }
        } else {
            primaryPlayer ?: createPlayer().apply {
                addListener(PrimaryPlayerListener(this@PlayerViewModel))
                primaryPlayer = this
            }
        }
        if (cachedPlayer != player || controller == null) {
            cachedPlayer = player
            controller = IptvForwardingPlayer(viewModel = this, player = player)
        }
        // The check above either found it set or just assigned it.
        return controller!!
    }

    /**
     * Builds a player with no listener, so callers attach their own. Decoder fallback allows
     * another decoder to be tried, and media is fetched through the shared HTTP client.
     */
    internal fun createPlayer(): ExoPlayer {
        val context: Application = getApplication()
        val renderersFactory = DefaultRenderersFactory(context).setEnableDecoderFallback(true)
        // Minimum and maximum buffer are both 50 s. Playback starts once 2 s is buffered, or 4 s
        // after a rebuffer.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(50000, 50000, 2000, 4000)
            .build()
        return ExoPlayer.Builder(context, renderersFactory)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(
                    OkHttpDataSource.Factory(httpClient)
                        .setUserAgent("01-PLAYER/2.1 (Android)")
                )
            )
            .setLoadControl(loadControl)
            .build()
            .also { it.repeatMode = 0 }
    }

    /**
     * Also cancels any recording job, unlike stopPlayback. The primary player is emptied but kept,
     * and the secondary one is released.
     */
    fun resetPlayback() {
        cachedPlayer = null
        controller = null
        setLoading(v = false)
        setPreparing(v = false)
        jobHolder.job?.cancel(null)
        jobHolder.job = null
        started.value = false
        primaryPlayer?.apply {
            stop()
            clearMediaItems()
        }
        releaseSecondaryPlayer()
        setSecondaryActive(v = false)
        setShowOverlay(v = false)
        currentUrl = null
        channelIdState.value = null
        playbackTrigger.value = false
    }

    fun getChannelId(): String? = channelIdState.value

    /** The same id under the name that zapping and "go to current channel" call. */
    fun currentChannelId(): String? = getChannelId()

    fun isLoading(): Boolean = preparing.value

    fun isSecondaryActive(): Boolean = secondaryActive.value

    /**
     * Moves step positions through the registry order from the current channel, wrapping at both
     * ends. A zero step, an unknown channel or an empty registry does nothing.
     */
    fun switchChannel(step: Int) {
        if (step == 0) return
        val channelId = getChannelId() ?: IptvChannelRegistry.findByStreamUrl(url = streamUrlState.value)?.id ?: return
        val index = IptvChannelRegistry.indexOfChannelId(id = channelId)
        if (index < 0) return
        val total = IptvChannelRegistry.totalCount()
        if (total <= 0) return
        // Wrap around in both directions
        val targetIndex = ((index + step) % total + total) % total
        val target = IptvChannelRegistry.channelAt(position = targetIndex) ?: return
        playChannel(channel = target)
    }

    /**
     * Shows the loading state and hides the overlay; showIfPlaying later reverses both. A blank
     * URL is ignored.
     */
    fun playChannel(channel: ChannelItem) {
        val url = channel.streamUrl
        val id = channel.id
        if (url.isBlank()) return
        streamUrlState.value = url
        setPreparing(v = true)
        setLoading(v = true)
        setShowOverlay(v = false)
        startPlayback(url = url, chId = id)
    }

    /**
     * Unlike playChannel, this skips the loading state and shows the overlay as soon as playback
     * starts.
     */
    fun playDirect(channel: ChannelItem) {
        if (channel.streamUrl.isBlank()) return
        streamUrlState.value = channel.streamUrl
        setPreparing(v = false)
        setLoading(v = false)
        startPlayback(url = channel.streamUrl, chId = channel.id)
        setShowOverlay(v = true)
    }

    /**
     * Always returns to primary mode, drops the previous error and starts the URL with
     * playWhenReady set.
     */
    fun startPlayback(url: String, chId: String?) {
        // A new URL gets a fresh retry budget, while the same URL keeps its count so secondary
        // retries stay bounded.
        if (url != currentUrl) retryCount = 0
        val current = primaryPlayer
        // Same stream already buffering or ready: leave it alone
        if (url == currentUrl && current != null && current.mediaItemCount > 0) {
            val state = current.playbackState
            if (state == Player.STATE_BUFFERING || state == Player.STATE_READY) return
        }
        // This also drops the cached controller, so the next getController wraps the primary
        // player.
        releaseSecondaryPlayer()
        setSecondaryActive(v = false)
        setErrorText(v = null)
        currentUrl = url
        channelIdState.value = chId ?: IptvChannelRegistry.findByStreamUrl(url = url)?.id

        val player = primaryPlayer ?: createPlayer().also {
            it.addListener(PrimaryPlayerListener(this))
            primaryPlayer = it
        }

        // stop resets the player before setMediaItem replaces its queue with this single item.
        player.stop()
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.playWhenReady = true

        playbackTrigger.value = player.playWhenReady
        // The primary listener's onTracksChanged refreshes this list again once the new stream's
        // tracks are known.
        updateSubtitleTracks(tracks = player.currentTracks)
    }

    /**
     * Lists only text-track groups, the same type selectSubtitle enables, disables and overrides.
     * Unsupported tracks are skipped, so each entry keeps its own trackIndex.
     */
    fun updateSubtitleTracks(tracks: Tracks) {
        val subtitleList = mutableListOf<SubtitleTrackUi>()
        val groups = tracks.groups

        for (groupIndex in groups.indices) {
            val group = groups[groupIndex]
            if (group.type != C.TRACK_TYPE_TEXT) continue
            val length = group.length
            for (trackIndex in 0..<length) {
                if (group.isTrackSupported(trackIndex)) {
                    val format = group.getTrackFormat(trackIndex)
                    val label = format.label
                    val language = format.language
                    // A label wins over a language, and blank counts as missing. For example, a
                    // track with neither, added after two entries, is named "Subtitle 3".
                    val name = (if (label == null || label.isBlank()) null else label)
                        ?: if (language == null || language.isBlank()) null else language
                    val finalLabel = name ?: "Subtitle ${subtitleList.size + 1}"
                    subtitleList.add(SubtitleTrackUi(label = finalLabel, groupIndex = groupIndex, trackIndex = trackIndex))
                }
            }
        }

        subtitleTracks.value = subtitleList
    }

    /**
     * Drops the cached controller too, since it may have wrapped this player. Resetting
     * secondaryActive is left to the caller.
     */
    internal fun releaseSecondaryPlayer() {
        secondaryPlayer?.release()
        secondaryPlayer = null
        cachedPlayer = null
        controller = null
    }

    /**
     * Applies to whichever player is active and may create it through getController. The index
     * refers to subtitleTracks, and its groupIndex is checked again against the player's current
     * groups.
     */
    fun selectSubtitle(index: Int) {
        val player = getController()
        selectedSubtitle.intValue = index

        val tracks = subtitleTracks.value

        // Out of range disables subtitles
        if (index < 0 || index !in tracks.indices) {
            player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                .clearOverridesOfType(C.TRACK_TYPE_TEXT)
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                .build()
            return
        }

        val track = subtitleTracks.value[index]
        val groups = player.currentTracks.groups
        // An entry whose group is gone or no longer text leaves the track parameters unchanged.
        if (track.groupIndex !in groups.indices) return
        val group = groups[track.groupIndex]
        if (group.type != C.TRACK_TYPE_TEXT) return

        val override = TrackSelectionOverride(
            group.mediaTrackGroup,
            listOf(track.trackIndex),
        )

        // Other text-track overrides are cleared so exactly one track is forced. The type is
        // re-enabled in case it was disabled earlier.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
            .clearOverridesOfType(C.TRACK_TYPE_TEXT)
            .addOverride(override)
            .build()
    }

    internal fun setLoading(v: Boolean) {
        loading.value = v
    }

    internal fun setErrorText(v: String?) {
        errorText.value = v
    }

    internal fun setPreparing(v: Boolean) {
        preparing.value = v
    }

    internal fun setShowOverlay(v: Boolean) {
        showOverlay.value = v
    }

    internal fun setSecondaryActive(v: Boolean) {
        secondaryActive.value = v
    }

    /**
     * Applies only when the active player has media loaded; otherwise nothing changes.
     */
    fun showIfPlaying() {
        val player = if (isSecondaryActive()) secondaryPlayer else primaryPlayer
        if ((player?.mediaItemCount ?: 0) <= 0) return
        setPreparing(v = false)
        setLoading(v = false)
        setShowOverlay(v = true)
    }

    /**
     * Leaves any recording job running, unlike resetPlayback. The primary player is emptied and
     * kept, and the secondary one is released.
     */
    fun stopPlayback() {
        cachedPlayer = null
        controller = null
        primaryPlayer?.pause()
        primaryPlayer?.stop()
        primaryPlayer?.clearMediaItems()
        releaseSecondaryPlayer()
        setSecondaryActive(v = false)
        setShowOverlay(v = false)
        setPreparing(v = false)
        currentUrl = null
        channelIdState.value = null
        playbackTrigger.value = false
    }

    /** Whether the player view shows its controller; the view's visibility listener writes it. */
    internal val controllerVisible = mutableStateOf(value = false)

    fun isControllerVisible(): Boolean = controllerVisible.value

    /**
     * A library panel other than Live TV covers the player: playback pauses while it is open and
     * resumes when it closes, if it was playing.
     */
    fun onLibraryPanelChanged(openTab: Int?, resumeAfterPanel: MutableState<Boolean>) {
        val player = primaryPlayer ?: return
        // Tab 0 counts as closed, like null. resumeAfterPanel is set only when this pause
        // interrupted playback, so a player that was already paused stays paused on close.
        if (openTab != null && openTab != 0) {
            if (player.isPlaying) {
                player.pause()
                resumeAfterPanel.value = true
            }
        } else if (resumeAfterPanel.value) {
            resumeAfterPanel.value = false
            player.play()
        }
    }

    /**
     * Unlike stop or reset, both players are released, and any recording job is cancelled.
     */
    override fun onCleared() {
        cachedPlayer = null
        controller = null
        jobHolder.job?.cancel(null)
        jobHolder.job = null
        primaryPlayer?.release()
        secondaryPlayer?.release()
        primaryPlayer = null
        secondaryPlayer = null
    }
}
