package app.iptv

/** Clears the flag, runs both persist steps, then bumps the retry counter. */
internal suspend fun channelReload(viewModel: IptvLibraryViewModel) {
        // Clears the flag that vodSeriesAttach sets before attaching.
        viewModel.vodLoadingState.value = false
            viewModel.persistVodOrder()
                viewModel.persistSeriesOrder()
                    // The counter is bumped only after both orders are persisted.
                    viewModel.bumpRetryCounter()
}
