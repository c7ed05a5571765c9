package app.iptv

import com.selsarel.player01.data.iptv.IptvChannelRegistry
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Background task: merge series group order with new items and persist to state + preferences.
 */
internal suspend fun SaveSeriesOrderTask(viewModel: IptvLibraryViewModel, items: List<String>) {
    withContext(NonCancellable) {
        val seriesOrder = IptvChannelRegistry.seriesGroupOrder()
        // With no known series groups there is nothing to merge, so preferences and state stay
        // untouched.
        if (seriesOrder.isEmpty()) return@withContext

        val merged = viewModel.mergeGroupOrder(items, seriesOrder)
        viewModel.preferences.setSeriesCategoryOrder(merged)
        viewModel.seriesGroupsState.value = merged
    }
}
