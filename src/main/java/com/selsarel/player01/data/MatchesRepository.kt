/*
 * Builds one Retrofit client per repository at construction and serves match lists through it. A
 * blank base URL leaves the client and API proxy null, so fetchMatches returns demo samples
 * without touching the network. Otherwise the call runs on the IO dispatcher. Each DTO is mapped
 * to LiveMatchUi, and any thrown error becomes a failed Result rather than propagating.
 */
package com.selsarel.player01.data

import com.google.gson.Gson
import com.selsarel.player01.BuildConfig
import com.selsarel.player01.LiveMatchUi
import com.selsarel.player01.data.api.LiveScoresApi
import com.selsarel.player01.data.api.toLiveMatchUi
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Loads live matches from the remote API, or falls back to demo data when no base URL is configured.
 * [baseUrl] is the build setting LIVE_SCORES_BASE_URL by default.
 */
class MatchesRepository(baseUrl: String = BuildConfig.LIVE_SCORES_BASE_URL) {
    private val retrofit: Retrofit? = run {
        // Trimming first means a whitespace-only setting counts as empty and selects the demo
        // path.
        var baseUrl = baseUrl.trim()
        if (baseUrl.isEmpty()) {
            null
        } else {
            // Retrofit rejects base URLs lacking a trailing slash, so one is appended when
            // missing.
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/"
            }
            val client = OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build()
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
        }
    }

    private val api: LiveScoresApi? = retrofit?.create(LiveScoresApi::class.java)

    suspend fun fetchMatches(): Result<List<LiveMatchUi>> = withContext(Dispatchers.IO) {
        // A missing API always means success with demo data, never a failure.
        val liveApi = api ?: return@withContext Result.success(MatchSamples.demo())
        runCatching {
            liveApi.getMatches().map { it.toLiveMatchUi() }
        }
    }
}
