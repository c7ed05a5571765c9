package app.iptv

/** Persists the active main tab, clamped to 0..5. */
internal suspend fun mainTabUpdate(viewModel: IptvLibraryViewModel, index: Int) {
    // For example, 7 becomes 5 and -1 becomes 0.
    val clamped = index.coerceIn(0, 5)
    viewModel.preferences.setMainTab(clamped)
}
