package app.iptv

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Background task: save live channel order for a specific group and persist it.
 */
internal suspend fun SaveLiveOrderTask(viewModel: IptvLibraryViewModel, group: String, items: List<String>) {
    withContext(NonCancellable) {
        // Copies the map, keeping key order, so the held state map is never mutated in place. An
        // existing key is replaced.
        val currentOrders = LinkedHashMap(viewModel.liveChannelsState.value)
        currentOrders[group] = items
        viewModel.preferences.setLiveChannelOrders(currentOrders)
        viewModel.liveChannelsState.value = currentOrders
    }
}
