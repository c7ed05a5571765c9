package app.iptv

import com.selsarel.player01.data.iptv.IptvChannelRegistry
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Background task: merge VOD group order with new items and persist to state + preferences.
 */
internal suspend fun SaveVodOrderTask(viewModel: IptvLibraryViewModel, items: List<String>) {
    withContext(NonCancellable) {
        // With no known VOD groups, return early and leave preferences and state unchanged.
        val vodOrder = IptvChannelRegistry.vodGroupOrder()
        if (vodOrder.isEmpty()) return@withContext

        val merged = viewModel.mergeGroupOrder(items, vodOrder)
        viewModel.preferences.setVodCategoryOrder(merged)
        viewModel.vodGroupsState.value = merged
    }
}
