/*
 * Saves a group order under the view model's load mutex and publishes it to the state. In playlist
 * mode, live channel orders are persisted afterwards, once the lock is released.
 */
package app.iptv

import com.selsarel.player01.data.iptv.IptvChannelRegistry
import kotlinx.coroutines.sync.withLock

/** Stores the bouquet order; in playlist mode it is restricted to live groups and completed with missing ones. */
internal suspend fun bouquetOrderUpdate(viewModel: IptvLibraryViewModel, groups: List<String>) {
    viewModel.loadMutex.withLock {
        val resolved: List<String> = if (IptvChannelRegistry.isPlaylistMode()) {
            val liveGroups = IptvChannelRegistry.currentGroupOrder().toSet()
            val seen = LinkedHashSet<String>()
            // The seen set drops repeated names and keeps the first occurrence. For example,
            // groups [B, X, B] with live groups [A, B, C] give [B], then A and C are appended,
            // giving [B, A, C].
            val reordered = groups.filter { it in liveGroups && seen.add(it) }.toMutableList()
            for (name in IptvChannelRegistry.currentGroupOrder()) {
                if (name !in seen) reordered.add(name)
            }
            reordered
        } else {
            groups
        }
        viewModel.preferences.setBouquetOrder(resolved)
        viewModel.bouquetOrderState.value = resolved
    }
    if (IptvChannelRegistry.isPlaylistMode()) {
        viewModel.persistLiveChannelOrders()
    }
}
