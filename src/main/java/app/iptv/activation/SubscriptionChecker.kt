/*
 * Checks whether a device code is activated. It POSTs to a subscription-status endpoint and,
 * unless that gives 2xx, GETs each path in LicenseStatusParser.ACTIVATION_PATHS in turn, handing
 * the first 2xx body to LicenseStatusParser. Requests report back as Success, HttpError or
 * NetworkError. A 404 means the endpoint is absent and is skipped silently. Other statuses and
 * network errors overwrite one failure message, which is returned if nothing succeeds.
 */
package app.iptv.activation

import app.iptv.jobs.AppSettingsSnapshot
import app.work.OutlinedTextFieldKt
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

/**
 * Subscription/activation check. Does blocking network I/O, so it must run
 * on a background dispatcher.
 */
class SubscriptionChecker(
    private val config: AppSettingsSnapshot,
    private val deviceCode: String,
) {
    /** The results that find the device activated; [ActiveState] is the one kind. */
    sealed class Ok : ActivationResult()

    suspend fun check(): ActivationResult {
        /**
         * The base URL falls back from licenseApiBase to publicSetupBase to a built-in default.
         * Trailing slashes are trimmed so appended paths start with a single '/'.
         */
        val apiBase = config.licenseApiBase.trim().trimEnd('/').ifEmpty {
            config.publicSetupBase.trim().trimEnd('/')
        }.ifEmpty { "https://activation.example" }

        var firstFailureMessage: String? = null

        val enc = java.net.URLEncoder.encode(deviceCode, StandardCharsets.UTF_8.name())
        /**
         * Empty when no license key is set; otherwise "&license_key=" plus the encoded key,
         * appended after the code parameter.
         */
        val keyPart = config.licenseKey.trim().takeIf { it.isNotEmpty() }
            ?.let { "&license_key=" + java.net.URLEncoder.encode(it, StandardCharsets.UTF_8.name()) }
            .orEmpty()

        // --- Pass 1: POST /api/device/subscription-status ---
        val postBody = JSONObject().apply { put("device_code", deviceCode) }.toString()
        val postResult = postUrl("$apiBase/api/device/subscription-status", postBody)
        when (postResult) {
            is Success -> {
                // postUrl returns Success for any status, so codes are sorted here: 2xx is parsed,
                // 404 falls through quietly, and anything else, such as 500, records "Server error
                // (500)."
                if (postResult.code in 200..299) return LicenseStatusParser.parseStatus(postResult.text)
                if (postResult.code != 404) firstFailureMessage = "Server error (${postResult.code})."
            }
            is NetworkError -> firstFailureMessage = postResult.message
            is HttpError -> {}
        }

        // --- Pass 2: GET activation-status / activation/status ---
        for (path in LicenseStatusParser.ACTIVATION_PATHS) {
            val getUrl = "$apiBase$path?code=$enc$keyPart"
            // getUrl maps non-2xx statuses to HttpError, so Success here is always 2xx and returns
            // before the next path is tried.
            when (val result = getUrl(getUrl)) {
                is Success -> return LicenseStatusParser.parseStatus(result.text)
                is HttpError -> {
                    if (result.code != 404) firstFailureMessage = "Server error (${result.code})."
                    // 404 -> try next path silently
                }
                is NetworkError -> firstFailureMessage = result.message
            }
        }

        /**
         * Holds the message from the last failing non-404 attempt; the generic hint appears only
         * when every attempt answered 404.
         */
        return ActivationResult.FailedState(
            firstFailureMessage
                ?: "Activation check is not available at this URL. Set License API base in Settings to your distributor admin domain.",
        )
    }

    /**
     * Returns the response as Success whatever its status, or NetworkError when opening, writing
     * or reading throws, for example on a 15-second timeout.
     */
    private fun postUrl(url: String, body: String): OutlinedTextFieldKt {
        // Only disconnected once the request body has been written.
        var connection: HttpURLConnection? = null
        return try {
            val opened = URL(url).openConnection() as HttpURLConnection
            opened.requestMethod = "POST"
            opened.connectTimeout = 15_000
            opened.readTimeout = 15_000
            opened.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
            opened.setRequestProperty("Accept", "application/json")
            opened.setRequestProperty("User-Agent", "StreamBox-Android/2.5.0")
            opened.doOutput = true
            opened.outputStream.use { os -> os.write(body.toByteArray(StandardCharsets.UTF_8)) }
            connection = opened
            readResponse(opened)
        } catch (e: Exception) {
            NetworkError(e.message ?: e.javaClass.simpleName)
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * Like postUrl but sends no body, and non-2xx statuses become HttpError carrying the code.
     */
    private fun getUrl(url: String): OutlinedTextFieldKt {
        // Only disconnected once the request has been configured.
        var connection: HttpURLConnection? = null
        return try {
            val opened = URL(url).openConnection() as HttpURLConnection
            opened.requestMethod = "GET"
            opened.connectTimeout = 15_000
            opened.readTimeout = 15_000
            opened.setRequestProperty("Accept", "application/json")
            opened.setRequestProperty("User-Agent", "StreamBox-Android/2.5.0")
            connection = opened
            val response = readResponse(opened)
            if (response.code in 200..299) response else HttpError(response.code)
        } catch (e: Exception) {
            NetworkError(e.message ?: e.javaClass.simpleName)
        } finally {
            connection?.disconnect()
        }
    }

    private fun readResponse(connection: HttpURLConnection): Success {
        val code = connection.responseCode
        // Reading responseCode sends the request. Error statuses carry their body on errorStream,
        // which may be null and then gives empty text.
        val stream = if (code in 200..299) connection.inputStream else connection.errorStream
        val text = stream?.use { it.readBytes().toString(StandardCharsets.UTF_8) }.orEmpty()
        return Success(code, text)
    }
}
