/*
 * Successful subscription check that carries an optional expiry string.
 */
package app.iptv.activation

data class ActiveState(
    val expiresAt: String?,
) : SubscriptionChecker.Ok() {
    override fun toString(): String = "Active(expiresAt=$expiresAt)"
}
