package app.iptv

/**
 * Background task: toggle a channel ID in/out of the favorites set, persisting the result.
 */
internal suspend fun ToggleFavoriteJob(viewModel: IptvLibraryViewModel, channelId: String) {
    val currentFavorites = viewModel.favoritesState.value
    // An ID already present is removed and an absent one added, so two toggles restore the
    // original.
    val updated = if (channelId in currentFavorites) {
        currentFavorites - channelId
    } else {
        currentFavorites + channelId
    }
    viewModel.preferences.setFavorites(updated)
    viewModel.favoritesState.value = updated
}
