package app.iptv

/** Enables the parental lock with the given value and flags the state as set. */
internal suspend fun parentalLockUpdate(viewModel: IptvLibraryViewModel, profileId: String) {
        // The lock is always switched on; no value is passed in.
        viewModel.preferences.setParental(true, profileId)
            viewModel.parentalEnabledState.value = true
}

/** Switches the parental lock off and forgets the PIN hash. */
internal suspend fun parentalLockReset(viewModel: IptvLibraryViewModel) {
    viewModel.preferences.setParental(false, "")
    viewModel.parentalEnabledState.value = false
}
