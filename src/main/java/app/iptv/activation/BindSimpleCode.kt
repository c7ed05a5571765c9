/*
 * Binds a ten-digit code on the server by posting it as JSON with fixed platform and app-version
 * fields. It returns true only for a 2xx reply.
 */
package app.iptv.activation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URL

suspend fun bindSimpleCode(baseUrl: String, uuid: String): Boolean = withContext(Dispatchers.IO) {
    val base = baseUrl.trim().trimEnd('/')
    // Invalid input is rejected before any network call, so a blank base or a code such as "12345"
    // gives false.
    if (base.isEmpty() || !Regex("\\d{10}").matches(uuid)) return@withContext false
    val url = URL("$base/api/device/bind-simple-code")
    val body = JSONObject()
        .put("simple_code", uuid)
        .put("client_platform", "android")
        .put("client_app_version", "2.5.0")
        .toString()
    val result = postJson(url, body)
    result is HttpSuccess && result.code in 200..299
}
