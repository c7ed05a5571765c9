package app.iptv

/** Records a channel id in the recently-played MRU list (max 24). */
internal suspend fun recentChannelUpdate(viewModel: IptvLibraryViewModel, id: String) {
    viewModel.preferences.setLastChannelId(id)
    val list = viewModel.recentState.value.toMutableList()
    // Removing first keeps ids unique and moves a replayed id to the front; entries beyond
    // 24 are dropped.
    list.remove(id)
    list.add(0, id)
    while (list.size > 24) list.removeAt(list.lastIndex)
    viewModel.preferences.setRecentChannelIds(list)
    viewModel.recentState.value = list
}
