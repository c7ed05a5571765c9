package app.iptv.jobs

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.iptv.ui.ResultToastLambda
import app.iptv.ui.UiCallbacks
import app.prefs.PrefsRepository
import app.ui.image.ChannelActions
import com.selsarel.player01.data.iptv.IptvCredentials
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.iptv.IptvCredentialsStore
import com.selsarel.player01.data.iptv.IptvPlaylistLoader
import com.selsarel.player01.data.iptv.IptvServerEntry
import com.selsarel.player01.data.iptv.IptvServersStore
import com.selsarel.player01.data.iptv.IptvSourceMode
import com.selsarel.player01.data.iptv.XtreamClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class IptvViewModel(application: Application) : AndroidViewModel(application) {
    val prefsRepository: PrefsRepository = PrefsRepository(application)
    val credentialsStore = IptvCredentialsStore(application)
    val serversStore = IptvServersStore(application)
    val playlistLoader = IptvPlaylistLoader()
    val xtreamClient = XtreamClient()
    val loadingServerIds =
        MutableStateFlow(emptySet<String>())

    val loadingServerIdsFlow =
        loadingServerIds.asStateFlow()

    /**
     * WhileSubscribed(5000) keeps the upstream collected for 5 s after the last subscriber leaves,
     * so brief gaps do not restart it.
     */
    val settingsFlow = prefsRepository.prefsFlow.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        AppSettingsSnapshot(),
    )

    val credentialsFlow = credentialsStore.credentialsFlow.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        IptvCredentials(IptvSourceMode.DEMO, "", "", "", "", ""),
    )

    val serversFlow = serversStore.stateFlow.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        IptvServersStore.State(),
    )

    /** The live playlist's groups, taken again after each load that the settings start. */
    val categoriesFlow = MutableStateFlow(IptvChannelRegistry.currentGroupOrder())

    init {
        viewModelScope.launch(block = LegacyServersMigration(this))
    }

    /**
     * Launches without awaiting, so callers return before the reload completes.
     */
    fun reloadPlaylist(serverId: String?) {
        viewModelScope.launch(block = ServerRefreshCoroutine(this, serverId))
    }

    suspend fun syncCredentialsFromActive() {
        // An active id that matches no entry also falls back to the first server.
        val state = serversStore.readState()
        // Prefer the active server, then the first one; with no servers fall back to demo credentials.
        val active = state.servers.firstOrNull { it.id == state.activeServerId }
            ?: state.servers.firstOrNull()
        if (active != null) {
            credentialsStore.save(active.toCredentials())
        } else {
            // With no servers left, demo credentials replace any stored ones.
            credentialsStore.save(IptvCredentials(IptvSourceMode.DEMO, "", "", "", "", ""))
        }
    }

    /** Adds a provisioned server as the active one, then loads it. */
    suspend fun initApp(entry: IptvServerEntry) {
        serversStore.upsertServer(entry, true)
        syncCredentialsFromActive()
        reloadPlaylist(entry.id)
    }

    fun refreshServers(callback: (Throwable?) -> Unit) {
        viewModelScope.launch(block = RefreshAllServersJob(this, callback))
    }

    /** Stores [entry] as the active server, then reloads its playlist; [onSaved] gets null or the failure. */
    fun save(entry: IptvServerEntry, onSaved: (Throwable?) -> Unit) {
        viewModelScope.launch(block = UpsertServerJob(this, entry, onSaved))
    }

    /** Removes the server, then syncs the credentials from the (possibly new) active one. */
    fun remove(serverId: String, onResult: (Throwable?) -> Unit) {
        viewModelScope.launch { removeServerJob(onResult, this@IptvViewModel, serverId) }
    }

    /** The settings write path: applies [transform] to the stored settings and writes them back. */
    fun patch(transform: (AppSettingsSnapshot) -> AppSettingsSnapshot) {
        viewModelScope.launch { updateSettings(transform) }
    }

    /** A [ChannelActions] settings kind (6–11: accent, tile colours, background) applied through [patch]. */
    fun patch(transform: ChannelActions) = patch { transform(it) as AppSettingsSnapshot }

    /** The settings buttons' writes under the name their click lambdas call: [transform] goes through [patch]. */
    fun refreshServers(transform: UiCallbacks) = patch(transform)

    fun refreshServers(transform: ChannelActions) = patch(transform)

    /** Stores M3U credentials with [url] and the [extra] URLs, as "Save IPTV" does. */
    fun saveM3uUrl(url: String, extra: String) = saveCredentials(
        credentialsFlow.value.copy(mode = IptvSourceMode.M3U_URL, m3uUrl = url.trim(), extraM3uUrlsText = extra),
    )

    /** Stores Xtream credentials, as "Save IPTV" does. */
    fun saveXtream(name: String, base: String, user: String, pass: String) = saveCredentials(
        credentialsFlow.value.copy(IptvSourceMode.XTREAM, xtreamBaseUrl = base.trim(), xtreamUser = user.trim(), xtreamPass = pass, serverName = name.trim()),
    )

    private fun saveCredentials(credentials: IptvCredentials) {
        viewModelScope.launch { credentialsSyncJob({}, this@IptvViewModel, credentials) }
    }

    /** Demo mode: stores the demo source and loads it, which empties the live list. */
    fun loadDemo() {
        viewModelScope.launch {
            credentialsStore.save(credentialsFlow.value.copy(mode = IptvSourceMode.DEMO))
            LoadChannelsJob(this@IptvViewModel, ResultToastLambda(getApplication(), 3))(this)
        }
    }

    /** Loads the channels of the stored source, with the "Loaded N channels" toast. */
    fun importFromSavedSource() {
        viewModelScope.launch(block = LoadChannelsJob(this, ResultToastLambda(getApplication(), 3)))
    }
}
