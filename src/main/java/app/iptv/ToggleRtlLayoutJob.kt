package app.iptv

/**
 * Background task: toggle the RTL layout setting and persist to preferences.
 */
internal suspend fun ToggleRtlLayoutJob(viewModel: IptvLibraryViewModel) {
    val newRtlState = !viewModel.rtlLayoutEnabledState.value
    // State flips before persisting, unlike the favorites toggle, which persists first.
    viewModel.rtlLayoutEnabledState.value = newRtlState
    viewModel.preferences.setRtlLayout(newRtlState)
}
