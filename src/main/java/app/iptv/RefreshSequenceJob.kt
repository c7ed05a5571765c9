package app.iptv

/** Runs the TV and/or VOD refresh steps in order. */
internal suspend fun RefreshSequenceJob(
    shouldRefreshTvData: Boolean,
    viewModel: IptvLibraryViewModel,
    shouldRefreshVodData: Boolean,
) {
    if (shouldRefreshTvData) {
        // Bouquet order is synced before live channel orders are persisted.
        viewModel.syncBouquetOrder()
        viewModel.persistLiveChannelOrders()
    }
    if (shouldRefreshVodData) {
        viewModel.persistVodOrder()
        viewModel.persistSeriesOrder()
        // The VOD revision is bumped only on a VOD refresh.
        viewModel.bumpVodRevision()
    }
}
