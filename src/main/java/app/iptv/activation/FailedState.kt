/*
 * Activation outcome for a failure, carrying a required message.
 */
package app.iptv.activation

data class FailedState(
    val message: String,
) : ActivationResult() {
    override fun toString(): String = "Failed(message=$message)"
}
