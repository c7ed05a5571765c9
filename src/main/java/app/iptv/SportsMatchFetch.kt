package app.iptv

/** Fetches the sports match list and publishes it, or the error message on failure. */
internal suspend fun sportsMatchFetch(viewModel: IptvLibraryViewModel) {
    viewModel.loadingState.value = true
    viewModel.matchesRepository.fetchMatches().onSuccess {
        viewModel.matchesState.value = (it)
        // A success also clears any earlier error message.
        viewModel.playlistErrorState.value = null
    }.onFailure { viewModel.playlistErrorState.value = (it.message ?: "Network error") }
    // Reset once either the success or the failure branch has run.
    viewModel.loadingState.value = false
}
