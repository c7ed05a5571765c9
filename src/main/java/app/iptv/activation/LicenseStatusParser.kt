/*
 * Maps an activation-status JSON body to an ActivationResult. Free-mode flags are checked first,
 * then an "active" flag or, without it, generic success flags, and the expiry comes from the first
 * non-blank key in EXPIRY_KEYS.
 */
package app.iptv.activation

import org.json.JSONObject

/**
 * Parses the JSON body returned by the activation-status endpoints into an ActivationResult.
 */
object LicenseStatusParser {

    /**
     * Order matters: the first key with a non-blank string value supplies the expiry; missing keys
     * read as blank.
     */
    val EXPIRY_KEYS = listOf(
        "expires_at", "expiresAt", "expiry", "expiry_date",
        "valid_until", "end_date", "subscription_end",
    )

    fun parseStatus(body: String): ActivationResult {
        return try {
            val json = JSONObject(body)
            if (json.optBoolean("free_distribution") || json.optBoolean("free_app") || json.optBoolean("free_mode")) {
                return ActivationResult.ActiveState(null)
            }
            // Fields may sit under "data" or at the root; if "data" is absent or not an object,
            // the root is checked again.
            val data = json.optJSONObject("data") ?: json
            if (data.optBoolean("free_distribution") || data.optBoolean("free_app") || data.optBoolean("free_mode")) {
                return ActivationResult.ActiveState(null)
            }
            // When "active" is present it alone decides, so {"active":false,"valid":true} is
            // inactive.
            if (data.has("active")) {
                if (!data.optBoolean("active", false)) {
                    ActivationResult.InactiveState(data.optString("message").takeIf { it.isNotBlank() })
                } else {
                    val expiry = EXPIRY_KEYS.firstNotNullOfOrNull { key -> data.optString(key).takeIf { it.isNotBlank() } }
                    ActivationResult.ActiveState(expiry)
                }
            } else {
                val activeVal = data.optBoolean("valid") || data.optBoolean("ok") || data.optBoolean("success") || data.optBoolean("activated")
                if (!activeVal) {
                    ActivationResult.InactiveState(data.optString("message").takeIf { it.isNotBlank() })
                } else {
                    val expiry = EXPIRY_KEYS.firstNotNullOfOrNull { key -> data.optString(key).takeIf { it.isNotBlank() } }
                    ActivationResult.ActiveState(expiry)
                }
            }
        } catch (_: Exception) {
            // Bodies that are not a JSON object end up here.
            ActivationResult.FailedState("Invalid response from server.")
        }
    }

    val ACTIVATION_PATHS = listOf(
        "/api/device/activation-status",
        "/api/activation/status",
    )
}
