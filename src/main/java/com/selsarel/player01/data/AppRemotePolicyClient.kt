/*
 * Fetches the app policy over HTTP and saves it through AppRemotePolicyStore. On the IO
 * dispatcher, fetchAndPersist picks a base URL from the settings and tries each path in turn. It
 * hands the first successful body to parseAndPersist, which derives a trial duration and the
 * free-mode flags. A network error, a non-404 HTTP error or an unparsable body leaves the stored
 * policy unchanged.
 */
package com.selsarel.player01.data

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.iptv.jobs.AppSettingsSnapshot
import java.net.HttpURLConnection
import java.net.URL

object AppRemotePolicyClient {

    /**
     * Keeps transport failures apart from HTTP status failures, so the caller moves on to the next
     * path only on a 404.
     */
    private sealed class HttpOutcome {
        data class Success(val code: Int, val text: String) : HttpOutcome()
        data class NetworkError(val message: String) : HttpOutcome()
        data class HttpError(val code: Int) : HttpOutcome()
    }

    private val pathCandidates = listOf(
        "/api/public/app-policy",
        "/api/client/app-policy",
    )

    /**
     * Does not throw: exceptions become NetworkError, and the connection is disconnected in every
     * case.
     */
    private fun httpGet(url: String): HttpOutcome {
        var conn: HttpURLConnection? = null
        return try {
            conn = URL(url).openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connectTimeout = 12_000
            conn.readTimeout = 12_000
            conn.setRequestProperty("Accept", "application/json")
            conn.setRequestProperty("User-Agent", "AppClient-Android/2.5.0")
            val code = conn.responseCode
            val stream = if (code in 200..299) conn.inputStream else conn.errorStream
            // A missing stream gives an empty body. Error bodies are read but not passed back.
            val text = stream?.use { String(it.readBytes(), Charsets.UTF_8) } ?: ""
            if (code in 200..299) HttpOutcome.Success(code, text)
            else HttpOutcome.HttpError(code)
        } catch (e: Exception) {
            HttpOutcome.NetworkError(e.message ?: e::class.java.simpleName)
        } finally {
            conn?.disconnect()
        }
    }

    private fun parseAndPersist(context: Context, body: String) {
        try {
            val root = JSONObject(body)
            val payload = root.optJSONObject("data") ?: root
            val trialDays = payload.optInt("trial_days", -1)
            val trialHours = payload.optInt("trial_hours", -1)
            // Days take priority over hours. For example, trial_days=0 with trial_hours=12 gives
            // 43_200_000 ms, and with neither set the result is TRIAL_MS. The value is then
            // clamped to between one minute and 366 days.
            val durationMs = when {
                trialDays > 0 -> trialDays.toLong() * 86_400_000L
                trialHours > 0 -> trialHours.toLong() * 3_600_000L
                else -> AppEntitlement.TRIAL_MS
            }.coerceIn(60_000L, 366L * 24L * 60_000L * 60L)
            val freeMode = payload.optBoolean("free_mode", false) ||
                payload.optBoolean("free_distribution", false) ||
                payload.optBoolean("free_app", false)
            // Free mode always implies hiding the activation UI.
            val hideUi = payload.optBoolean("hide_activation_ui", false) || freeMode
            AppRemotePolicyStore.persist(context, durationMs, freeMode, hideUi, recordFetchOk = true)
        } catch (_: Exception) {
            /* keep last known values */
        }
    }

    suspend fun fetchAndPersist(context: Context, settings: AppSettingsSnapshot) {
        withContext(Dispatchers.IO) {
            // An empty licenseApiBase falls back to publicSetupBase, then to a fixed host.
            // Trailing slashes are stripped so the path joins cleanly.
            val rawBase = settings.licenseApiBase.trim().trimEnd('/').ifEmpty {
                settings.publicSetupBase.trim().trimEnd('/').ifEmpty { "https://policy-host.example" }
            }
            var body: String? = null
            for (path in pathCandidates) {
                // A 404 moves on to the next candidate path. Any other failure ends the fetch
                // without touching the stored policy.
                when (val out = httpGet("$rawBase$path")) {
                    is HttpOutcome.Success -> {
                        if (out.code in 200..299) {
                            body = out.text
                            break
                        }
                    }
                    is HttpOutcome.NetworkError -> return@withContext
                    is HttpOutcome.HttpError -> if (out.code != 404) return@withContext
                }
            }
            // Reached with no body when every candidate path returned 404.
            if (body == null) return@withContext
            parseAndPersist(context, body)
        }
    }
}
