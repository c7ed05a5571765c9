package app.iptv

import V4.q0_2
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.library.ChannelItem
import kotlinx.coroutines.withContext

/**
 * Background task: merge series group order with new items and persist to state + preferences.
 */
internal suspend fun SaveSeriesOrderTask(viewModel: IptvLibraryViewModel, items: List<ChannelItem>) {
    withContext(q0_2.t) {
        val seriesOrder = IptvChannelRegistry.seriesGroupOrder()
        // With no known series groups there is nothing to merge, so preferences and state stay
        // untouched.
        if (seriesOrder.isEmpty()) return@withContext

        val merged = viewModel.mergeGroupOrder(items, seriesOrder)
        viewModel.preferences.setSeriesCategoryOrder(merged)
        viewModel.seriesGroupsState.value = merged
    }
}
