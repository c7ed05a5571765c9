/*
 * Activation outcome for an inactive state, with an optional message.
 */
package app.iptv.activation

data class InactiveState(val message: String?) : ActivationResult() {
    override fun toString(): String = "Inactive(message=$message)"
}
