/*
 * Posts a UTF-8 JSON body over HttpURLConnection and wraps the outcome. Any reply that has a
 * status code becomes HttpSuccess with the body text, and any exception becomes HttpError2.
 * Callers must check the status code themselves.
 */
package app.iptv.activation

import app.network.HttpResult
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

fun postJson(url: URL, bodyJson: String): HttpResult {
    var connection: HttpURLConnection? = null
    return try {
        val opened = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            // Both timeouts are given in milliseconds, which makes 20 seconds each.
            connectTimeout = 20_000
            readTimeout = 20_000
            setRequestProperty("Content-Type", "application/json; charset=UTF-8")
            setRequestProperty("Accept", "application/json")
            setRequestProperty("User-Agent", "ExampleApp-Android/2.5.0")
        }
        opened.doOutput = true
        opened.outputStream.use { it.write(bodyJson.toByteArray(StandardCharsets.UTF_8)) }
        connection = opened
        val code = opened.responseCode
        // Non-2xx replies are read from errorStream, so a 404 still gives HttpSuccess(404, body).
        // A null errorStream gives empty text.
        val stream = if (code in 200..299) opened.inputStream else opened.errorStream
        val text = stream?.use { String(it.readBytes(), StandardCharsets.UTF_8) }.orEmpty()
        HttpSuccess(code, text)
    } catch (_: Exception) {
        HttpError2
    } finally {
        connection?.disconnect()
    }
}
