package app.iptv

/** Enables the parental lock with the given value and flags the state as set. */
private suspend fun parentalLockUpdate(viewModel: HomeViewModel, profileId: String) {
        // The lock is always switched on; no value is passed in.
        viewModel.preferences.setParental(true, profileId)
            viewModel.refreshingState.value = true
}
