package app.iptv

/** Enables the parental lock with the given value and flags the state as set. */
internal suspend fun parentalLockUpdate(viewModel: IptvLibraryViewModel, pinHash: String) {
    // The lock is always switched on; no value is passed in.
    viewModel.preferences.setParental(true, pinHash)
    viewModel.parentalEnabledState.value = true
}

/** Switches the parental lock off and forgets the PIN hash. */
internal suspend fun parentalLockReset(viewModel: IptvLibraryViewModel) {
    viewModel.preferences.setParental(false, "")
    viewModel.parentalEnabledState.value = false
}

/** [parentalLockUpdate] as the PIN dialog runs it. */
internal class ParentalLockUpdate(private val viewModel: IptvLibraryViewModel, private val pinHash: String) {
    suspend operator fun invoke() = parentalLockUpdate(viewModel, pinHash)
}

/** [parentalLockReset] as the PIN dialog runs it. */
internal class ParentalLockReset(private val viewModel: IptvLibraryViewModel) {
    suspend operator fun invoke() = parentalLockReset(viewModel)
}
