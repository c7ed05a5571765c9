package app.iptv.activation

/** Outcome of a licence check: [ActiveState], [InactiveState] or [FailedState]. */
sealed class ActivationResult {
    fun isActivated(): Boolean = this is ActiveState

    fun message(): String? = when (this) {
        is ActiveState -> null
        is InactiveState -> message
        is FailedState -> message
    }
}
