package com.selsarel.player01.data.update

import A2.b_2
import com.google.gson.Gson
import f5.v_2
import f5.w_2
import java.util.concurrent.TimeUnit

object AppUpdateManifestFetcher {
    private val gson = Gson()
    private val client = w_2(v_2().apply {
        b(12, TimeUnit.SECONDS)
        c(20, TimeUnit.SECONDS)
    })

    /**
     * Any thrown error, including the checks below, becomes Result.failure, so callers never see
     * an exception from this call.
     */
    fun fetch(url: String): Result<AndroidUpdateManifest> = runCatching {
        val request = b_2().apply {
            r(url)
            n("Accept", "application/json")
            p("GET", null)
        }.h()
        client.a(request).g().use { resp ->
            if (!resp.d()) error("HTTP ${resp.v}")
            // A null body becomes "", and Gson returns null for empty input, which the next line
            // turns into "Empty manifest".
            val body = resp.y?.n().orEmpty()
            gson.fromJson(body, AndroidUpdateManifest::class.java) ?: error("Empty manifest")
        }
    }
}
