/*
 * Runs the library view model's startup. Saved preferences are copied into its state holders,
 * sports keywords are loaded, the matches list is cleared, and the playlist is loaded. It then
 * records the registry generations and launches a RegistryWatcher. Any failure except cancellation
 * is logged and shown as the status message. Fields assigned before the failure keep their new
 * values.
 */
package app.iptv

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.iptv.SportsKeywordsLoader
import com.selsarel.player01.data.library.ChannelCatalog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

internal class LibraryBrowseLoader(
    private val vm: IptvLibraryViewModel,
) {
    suspend fun run() {
        try {
            val persisted = vm.preferences.readInitial()
            vm.favoritesState.value = persisted.favorites
            // An empty saved bouquet order falls back to the catalog's default order.
            vm.bouquetOrderState.value = persisted.bouquetOrder.ifEmpty { ChannelCatalog.defaultBouquetOrder() }
            vm.vodGroupsState.value = persisted.vodCategoryOrder
            vm.seriesGroupsState.value = persisted.seriesCategoryOrder
            vm.liveChannelsState.value = persisted.liveChannelOrders
            vm.mainTabState.value = persisted.mainTab
            vm.liveTabState.value = persisted.liveTab
            vm.channelsSubModeState.value = persisted.channelsSubMode
            vm.lastChannelIdState.value = persisted.lastChannelId
            vm.parentalEnabledState.value = persisted.parentalEnabled
            // The PIN hash goes into a plain field, not an observable state.
            vm.pin = persisted.pinHash
            vm.adultUnlockUntilState.value = persisted.adultUnlockUntil
            vm.rtlLayoutEnabledState.value = persisted.rtlLayout
            vm.recentState.value = persisted.recentChannelIds
            vm.sportsKeywordsState.value = SportsKeywordsLoader.load(vm.getApplication<Application>())
            vm.matchesState.value = emptyList()
            IptvLibraryViewModel.loadPlaylist(vm, true)
            vm.lastLivePlaylistGeneration = IptvChannelRegistry.livePlaylistGeneration
            vm.lastLoadGeneration = IptvChannelRegistry.loadGeneration
            // The watcher runs in viewModelScope, so it outlives this call and stops only when
            // that scope is cancelled.
            vm.viewModelScope.launch { RegistryWatcher(vm).run() }
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled startup stops instead of being shown as an
            // error.
            if (e is CancellationException) throw e
            Log.e("LibraryBrowseVM", "init failed", e)
            // This generic message is used when the exception has no message.
            vm.statusMessageState.value =
                e.message ?: "Library failed to start. Try closing and reopening the app."
        }
    }
}
