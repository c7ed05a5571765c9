package app.iptv.activation

/** Outcome of a licence check: [ActiveState], [InactiveState] or [FailedState]. */
sealed class ActivationResult {
    fun isActivated(): Boolean = this is ActiveState

    fun message(): String? = when (this) {
        is ActiveState -> null
        is InactiveState -> message
        is FailedState -> message
    }

    /** The licence parsers' names for the three results. */
    companion object {
        fun ActiveState(expiresAt: String?): ActiveState = app.iptv.activation.ActiveState(expiresAt)

        fun InactiveState(message: String?): InactiveState = app.iptv.activation.InactiveState(message)

        fun FailedState(message: String): FailedState = app.iptv.activation.FailedState(message)
    }
}
