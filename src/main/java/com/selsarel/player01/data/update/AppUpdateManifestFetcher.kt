/*
 * Downloads an update manifest as JSON over one shared client with 12 s connect and 20 s read
 * timeouts, and returns it wrapped in a Result.
 */
package com.selsarel.player01.data.update

import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

object AppUpdateManifestFetcher {
    private val gson = Gson()
    private val client = OkHttpClient.Builder().apply {
        connectTimeout(12, TimeUnit.SECONDS)
        readTimeout(20, TimeUnit.SECONDS)
    }.build()

    fun fetch(url: String): Result<AndroidUpdateManifest> = runCatching {
        val request = Request.Builder().apply {
            url(url)
            header("Accept", "application/json")
            method("GET", null)
        }.build()
        // Blocks the calling thread until done; use closes the response on every path.
        client.newCall(request).execute().use { resp ->
            if (!resp.isSuccessful) error("HTTP ${resp.code}")
            val body = resp.body?.string().orEmpty()
            // A non-2xx status, a missing body (read as empty) or a null parse becomes a failed
            // Result through runCatching.
            gson.fromJson(body, AndroidUpdateManifest::class.java) ?: error("Empty manifest")
        }
    }
}
