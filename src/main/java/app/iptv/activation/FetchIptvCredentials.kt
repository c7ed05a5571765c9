/*
 * Asks the server whether IPTV settings are pending for a ten-digit device code and turns the
 * reply into credentials. The code is posted through postJson. Only a 2xx reply whose JSON has
 * pending set to true and a provision object goes on to parsing. Every other outcome, including
 * bad JSON or an unknown mode, gives null.
 */
package app.iptv.activation

import com.selsarel.player01.data.iptv.IptvCredentials
import com.selsarel.player01.data.iptv.IptvSourceMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URL

suspend fun fetchIptvCredentials(baseUrl: String, uuid: String): IptvCredentials? = withContext(Dispatchers.IO) {
    val base = baseUrl.trim().trimEnd('/')
    if (base.isEmpty() || !Regex("\\d{10}").matches(uuid)) return@withContext null
    val url = URL("$base/api/device/pending-iptv")
    val body = JSONObject().put("device_code", uuid).toString()
    val result = postJson(url, body)
    if (result !is HttpSuccess || result.code !in 200..299) return@withContext null
    try {
        val json = JSONObject(result.text)
        if (!json.optBoolean("pending", false)) return@withContext null
        val provision = json.optJSONObject("provision") ?: return@withContext null
        // The mode is lowercased, so "M3U" and "Xtream" also match. A missing mode becomes empty
        // and falls to the null branch.
        val mode = provision.optString("mode", "").lowercase()
        val name = provision.optString("server_name", "").trim()

        when (mode) {
            "m3u" -> {
                val m3uUrl = provision.optString("m3u_url", "").trim()
                // The check ignores case and only tests the prefix, so both http and https
                // addresses pass.
                if (!m3uUrl.startsWith("http", ignoreCase = true)) return@withContext null
                IptvCredentials(IptvSourceMode.M3U_URL, m3uUrl, "", "", "", name)
            }
            "xtream" -> {
                // Trailing slashes are removed from the host, and all three xtream fields must be
                // non-blank.
                val server = provision.optString("host", "").trim().trimEnd('/')
                val username = provision.optString("username", "").trim()
                val password = provision.optString("password", "").trim()
                if (server.isBlank() || username.isBlank() || password.isBlank()) return@withContext null
                IptvCredentials(
                    IptvSourceMode.XTREAM,
                    "",
                    if (server.startsWith("http", ignoreCase = true)) server else "http://$server",
                    username,
                    password,
                    name,
                    "",
                )
            }
            else -> null
        }
    } catch (_: Exception) {
        // JSON parse errors end here and give null, the same as a rejected reply.
        null
    }
}
