package app.iptv

/** Clears the flag, runs both persist steps, then bumps the VOD revision. */
internal suspend fun channelReload(viewModel: IptvLibraryViewModel) {
    // Clears the flag that vodSeriesAttach sets before attaching.
    viewModel.vodLoadingState.value = false
    viewModel.persistVodOrder()
    viewModel.persistSeriesOrder()
    // The revision is bumped only after both orders are persisted.
    viewModel.bumpVodRevision()
}
