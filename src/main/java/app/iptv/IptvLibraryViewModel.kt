package app.iptv

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.selsarel.player01.LiveMatchUi
import com.selsarel.player01.data.MatchesRepository
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.iptv.IptvCredentialsStore
import com.selsarel.player01.data.iptv.IptvPlaylistLoader
import com.selsarel.player01.data.iptv.IptvSourceMode
import com.selsarel.player01.data.iptv.XtreamClient
import com.selsarel.player01.data.iptv.iptvOkHttpClient
import com.selsarel.player01.data.iptv.resolveXtreamTriple
import com.selsarel.player01.data.library.ChannelItem
import com.selsarel.player01.data.library.LibraryBrowsePreferences
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** The library: favourites, orders, recent channels, parental lock and layout, kept in DataStore `library_browse`. */
class IptvLibraryViewModel(application: Application) : AndroidViewModel(application) {
    val preferences = LibraryBrowsePreferences(application)
    val credentialsStore = IptvCredentialsStore(application)
    val playlistLoader = IptvPlaylistLoader()
    var matchesRepository = MatchesRepository()
    val loadMutex = Mutex()

    val favoritesState = MutableStateFlow(emptySet<String>())
    val bouquetOrderState = MutableStateFlow(emptyList<String>())
    val vodGroupsState = MutableStateFlow(emptyList<String>())
    val seriesGroupsState = MutableStateFlow(emptyList<String>())
    val liveChannelsState = MutableStateFlow(emptyMap<String, List<String>>())
    val channelsByGroupState = MutableStateFlow(emptyMap<String, List<ChannelItem>>())
    val mainTabState = MutableStateFlow(0)
    val liveTabState = MutableStateFlow(0)
    val channelsSubModeState = MutableStateFlow(0)
    val lastChannelIdState = MutableStateFlow("")
    val recentState = MutableStateFlow(emptyList<String>())
    val parentalEnabledState = MutableStateFlow(false)
    val adultUnlockUntilState = MutableStateFlow(0L)
    val rtlLayoutEnabledState = MutableStateFlow(false)
    /** The browse activity reads the layout direction under this name. */
    val rtlLayout: StateFlow<Boolean> get() = rtlLayoutEnabledState
    val sportsKeywordsState = MutableStateFlow(emptyList<String>())
    val matchesState = MutableStateFlow(emptyList<LiveMatchUi>())
    val loadingState = MutableStateFlow(false)
    val playlistErrorState = MutableStateFlow<String?>(null)
    val statusMessageState = MutableStateFlow<String?>(null)
    val vodLoadingState = MutableStateFlow(false)
    val vodRevisionState = MutableStateFlow(0)

    var pin = ""
    var lastLivePlaylistGeneration = 0
    var lastLoadGeneration = 0

    /** The live-scores poll, running while the live-scores tab is shown. */
    private var matchesJob: Job? = null

    init {
        viewModelScope.launch { LibraryBrowseLoader(this@IptvLibraryViewModel).run() }
    }

    /** Loads the playlist of the stored credentials and returns the status line it shows. */
    suspend fun loadPlaylist(isRefresh: Boolean): String {
        val (creds, result) = loadMutex.withLock {
            val creds = credentialsStore.read()
            creds to playlistLoader.load(creds)
        }
        // VOD and series attach only after a successful load, never in demo mode.
        if (result.isSuccess && creds.mode != IptvSourceMode.DEMO) vodSeriesAttach(this, creds)
        RefreshSequenceJob(result.isSuccess, this, false)
        val message = result.fold(
            onSuccess = { n -> if (n == 0) "Demo mode — synthetic channels" else "Loaded $n channels" },
            onFailure = { e -> e.message ?: "Load failed" },
        )
        statusMessageState.value = message
        return message
    }

    /** Reloads the playlist and hands its status line to [onDone]. */
    fun reload(onDone: (String) -> Any?) {
        viewModelScope.launch { sportsKeywordsLoad(this@IptvLibraryViewModel) { onDone(it) } }
    }

    fun toggleFavorite(channel: ChannelItem) {
        viewModelScope.launch { ToggleFavoriteJob(this@IptvLibraryViewModel, channel.id) }
    }

    fun toggleRtlLayout() {
        viewModelScope.launch { ToggleRtlLayoutJob(this@IptvLibraryViewModel) }
    }

    fun selectChannel(id: String) {
        viewModelScope.launch { recentChannelUpdate(this@IptvLibraryViewModel, id) }
    }

    /** [selectChannel] under the name the library's channel taps call before a channel plays. */
    fun selectCategory(id: String) = selectChannel(id)

    fun applyBouquetOrder(groups: List<String>) = bouquetOrderLaunch(this, groups)

    suspend fun syncBouquetOrder() = bouquetOrderUpdate(this, bouquetOrderState.value)

    fun saveLiveOrder(group: String, ids: List<String>) {
        viewModelScope.launch { SaveLiveOrderTask(this@IptvLibraryViewModel, group, ids) }
    }

    suspend fun persistLiveChannelOrders() = preferences.setLiveChannelOrders(liveChannelsState.value)

    fun saveVodOrder(order: List<String>) {
        viewModelScope.launch { SaveVodOrderTask(this@IptvLibraryViewModel, order) }
    }

    suspend fun persistVodOrder() = SaveVodOrderTask(this, vodGroupsState.value)

    fun saveSeriesOrder(order: List<String>) {
        viewModelScope.launch { SaveSeriesOrderTask(this@IptvLibraryViewModel, order) }
    }

    suspend fun persistSeriesOrder() = SaveSeriesOrderTask(this, seriesGroupsState.value)

    /** The saved order first (groups still known only), then the known groups it lacks. */
    fun mergeGroupOrder(items: List<String>, order: List<String>): List<String> =
        items.filter { it in order }.distinct() + order.filter { it !in items }

    fun bumpVodRevision() {
        vodRevisionState.value++
    }

    /** Polls the live scores while [active] (the live-scores tab is shown). */
    fun watchLiveScores(active: Boolean) {
        matchesJob?.cancel()
        matchesJob = if (active) viewModelScope.launch { FetchMatchesLoop(this@IptvLibraryViewModel, this) } else null
    }

    fun refreshLiveScores() {
        viewModelScope.launch { sportsMatchFetch(this@IptvLibraryViewModel) }
    }

    /** Channels in the registry, taken again whenever a load publishes its status line. */
    val channelCount = statusMessageState.map { IptvChannelRegistry.totalCount() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, IptvChannelRegistry.totalCount())

    /** The Live TV group picked last. */
    val selectedGroupState = MutableStateFlow<String?>(null)

    fun selectGroup(group: String) {
        selectedGroupState.value = group
    }

    /** [channels] of [group] in the group's saved order; channels the order lacks follow in their own order. */
    fun sortedChannels(group: String, channels: List<ChannelItem>): List<ChannelItem> {
        val order = liveChannelsState.value[group].orEmpty()
        return channels.sortedBy { order.indexOf(it.id).let { i -> if (i < 0) Int.MAX_VALUE else i } }
    }

    /** [sortedChannels] under the name ChannelIdsLoader calls. */
    fun orderChannelsByGroup(group: String, channels: List<ChannelItem>) = sortedChannels(group, channels)

    /** VOD titles in the registry, taken again whenever the VOD revision moves. */
    val vodCount = vodRevisionState.map { IptvChannelRegistry.vodItemCount() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, IptvChannelRegistry.vodItemCount())

    /** The VOD groups in the saved order, then the registry's groups it lacks. */
    fun sortedVodGroups(): List<String> = mergeGroupOrder(vodGroupsState.value, IptvChannelRegistry.vodGroupOrder())

    /** [sortedVodGroups] under the name the Movies list editor calls. */
    fun vodCategories() = sortedVodGroups()

    /** The status line, shown as the first row of the library header's menu when it is not blank. */
    val accounts = statusMessageState.map { it.orEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, "")

    /** The "EPG:" line of the channel that plays, from [epgRepository]. */
    val nowPlayingState = MutableStateFlow<String?>(null)
    val epgRepository = EpgRepository()
    /** Set once the guide has loaded (or failed to), so that the line of a channel already playing is looked up again. */
    val epgLoadedState = MutableStateFlow(false)

    init {
        // The guide of the settings' EPG address; a guide that fails to load leaves the line empty.
        viewModelScope.launch { runCatching { loadEpg(this@IptvLibraryViewModel) }; epgLoadedState.value = true }
    }

    /** The open and the focused tab of the library screen, kept when a panel closes and restored by its key handlers. */
    @JvmField val lastOpenTabState = MutableStateFlow<Int?>(null)
    @JvmField val lastFocusedTabState = MutableStateFlow<Int?>(null)

    fun onPanelClosed(focusedTab: Int) {
        lastFocusedTabState.value = focusedTab
    }

    /** Leaving the library keeps the channel that plays as the last channel. */
    fun onLibraryClosed(player: PlayerViewModel) {
        val id = player.getChannelId() ?: return
        lastChannelIdState.value = id
        selectChannel(id)
    }

    /** The series groups in the saved order, then the registry's groups it lacks. */
    fun seriesGroupsForDisplay(): List<String> = mergeGroupOrder(seriesGroupsState.value, IptvChannelRegistry.seriesGroupOrder())

    /** [seriesGroupsForDisplay] under the name the Series list editor calls. */
    fun seriesCategories() = seriesGroupsForDisplay()

    /** The episodes of the Xtream series [seriesId] on the stored account; none when it has no Xtream source or the fetch fails. */
    suspend fun loadSeriesEpisodes(seriesId: String): List<ChannelItem> {
        val (base, user, pass) = resolveXtreamTriple(credentialsStore.read()) ?: return emptyList()
        return runCatching { XtreamClient(iptvOkHttpClient()).fetchSeriesEpisodes(base, user, pass, seriesId) }.getOrDefault(emptyList())
    }

    companion object {
        suspend fun loadPlaylist(vm: IptvLibraryViewModel, isRefresh: Boolean) = vm.loadPlaylist(isRefresh)
    }
}
