/*
 * Checks the health of a stored IPTV server entry and returns an updated copy of it. check picks a
 * path by source mode: Xtream servers report login state and category counts through XtreamClient,
 * while M3U sources are downloaded, parsed and merged. Both paths then probe a small sample of
 * stream URLs and record how many answered. Results go through the copy overload at the end of the
 * file, whose defaults keep any field that is not named. probeAllStreamUrls is a separate,
 * throttled probe over any URL list that reports progress as it runs.
 */
package com.selsarel.player01.data.iptv

import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import com.selsarel.player01.data.library.ChannelItem
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

class IptvServerHealthChecker(
    private val xtream: XtreamClient = XtreamClient(),
    // 30 s timeout; the two other timeouts are disabled (0)
    private val http: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.SECONDS)
        .writeTimeout(0, TimeUnit.SECONDS)
        .build(),
) {

    /**
     * Runs on the IO dispatcher because both network paths make blocking calls. Any Exception
     * becomes a result instead of propagating: the entry keeps its earlier counts, and lastError
     * gets the exception message, or the class simple name when the message is null.
     */
    suspend fun check(entry: IptvServerEntry, fullProbe: Boolean): IptvServerEntry = withContext(Dispatchers.IO) {
        val c = entry.toCredentials()
        try {
            when (c.mode) {
                // Demo mode makes no request; it only stamps the time and a fixed error text.
                IptvSourceMode.DEMO -> entry.copy(
                    lastCheckedAtEpochMs = System.currentTimeMillis(),
                    lastError = "Demo mode",
                )
                IptvSourceMode.M3U_URL -> checkM3u(entry, c, fullProbe)
                IptvSourceMode.XTREAM -> checkXtream(entry, c, fullProbe)
            }
        } catch (e: Exception) {
            entry.copy(
                lastCheckedAtEpochMs = System.currentTimeMillis(),
                lastError = e.message ?: e.javaClass.simpleName,
            )
        }
    }

    private suspend fun checkXtream(entry: IptvServerEntry, c: IptvCredentials, fullProbe: Boolean): IptvServerEntry {
        val base = c.xtreamBaseUrl.trim().trimEnd('/')
        val user = c.xtreamUser
        val pass = c.xtreamPass
        // A full probe samples 28 stream URLs and also asks for VOD and series counts; a quick one
        // samples 10.
        val sampleSize = if (fullProbe) 28 else 10
        val data = xtream.iptvHealthData(base, user, pass, sampleSize, fullProbe)
        if (!data.auth.authenticated) {
            // On a failed login the subscription texts are cleared, while the counts, not named
            // here, keep their previous values.
            return entry.copy(
                lastCheckedAtEpochMs = System.currentTimeMillis(),
                subscriptionEndText = null,
                subscriptionStartText = null,
                lastError = "Xtream login failed",
            )
        }
        val probe = probeUrls(data.sampleStreamUrls)
        return entry.copy(
            lastCheckedAtEpochMs = System.currentTimeMillis(),
            lastError = null,
            liveCount = data.liveCount,
            vodCount = if (fullProbe) data.vodCount else null,
            seriesCount = if (fullProbe) data.seriesCount else null,
            totalChannels = if (fullProbe) {
                // A full probe sums all three categories, so 1200 live + 800 VOD + 150 series
                // gives 2150; a quick probe leaves VOD and series null and reports only the live
                // count as the total.
                data.liveCount + data.vodCount + data.seriesCount
            } else {
                data.liveCount
            },
            activeChannels = probe.first,
            inactiveChannels = probe.second,
            subscriptionEndText = data.auth.subscriptionExpiryText,
            subscriptionStartText = data.auth.subscriptionStartText,
        )
    }

    private suspend fun checkM3u(entry: IptvServerEntry, c: IptvCredentials, fullProbe: Boolean): IptvServerEntry {
        val urls = m3uUrlList(c)
        if (urls.isEmpty()) throw IllegalArgumentException("No valid M3U URL")
        val all = ArrayList<ChannelItem>(4096)
        // Playlists are fetched one after another. A failure on any of them throws and aborts the
        // whole check, so a partial set of playlists is never counted.
        for (u in urls) all.addAll(fetchAndParseM3u(u))
        val merged = PlaylistMerger.mergeDedupe(all)
        val total = merged.size
        val sampleSize = if (fullProbe) 35 else 12
        // The sample is the first distinct stream URLs in merged order. The lazy sequence stops
        // once 12 (or 35 on a full probe) are found, and fewer are probed if the playlist has
        // fewer.
        val streamUrls = merged.asSequence().map { it.streamUrl }.distinct().take(sampleSize).toList()
        val probe = probeUrls(streamUrls)
        // A playlist carries no category split or subscription data, so every merged item counts
        // as live and both subscription texts are cleared.
        return entry.copy(
            lastCheckedAtEpochMs = System.currentTimeMillis(),
            lastError = null,
            liveCount = total,
            vodCount = null,
            seriesCount = null,
            totalChannels = total,
            activeChannels = probe.first,
            inactiveChannels = probe.second,
            subscriptionEndText = null,
            subscriptionStartText = null,
        )
    }

    private fun m3uUrlList(c: IptvCredentials): List<String> {
        val out = LinkedHashSet<String>()
        c.m3uUrl.trim().let { u ->
            if (u.startsWith("http://", true) || u.startsWith("https://", true)) out.add(u)
        }
        c.extraM3uUrlsText.lineSequence()
            .map { it.trim() }
            .filter { it.startsWith("http://", true) || it.startsWith("https://", true) }
            .forEach { out.add(it) }
        return out.toList()
    }

    private fun fetchAndParseM3u(url: String): List<ChannelItem> {
        val req = Request.Builder().url(url).header(
            "User-Agent",
            USER_AGENT,
        ).header(
            "Accept",
            "application/vnd.apple.mpegurl, application/x-mpegURL, audio/x-mpegurl, audio/mpegurl, text/plain, application/octet-stream, */*",
        ).build()
        // execute blocks the calling thread; use closes the response on every exit, including the
        // throw for a non-2xx code.
        http.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) {
                throw IllegalStateException("M3U HTTP ${resp.code}")
            }
            val body = resp.body ?: throw IllegalStateException("Empty M3U body")
            // The return inside use leaves the function directly, but both use blocks first close
            // the stream and the response.
            body.byteStream().use { input ->
                return M3uParser.parseUtf8Stream(input)
            }
        }
    }

    private suspend fun probeUrls(urls: List<String>): Pair<Int, Int> = coroutineScope {
        if (urls.isEmpty()) return@coroutineScope Pair(0, 0)
        // All sample URLs are probed at once with no cap on concurrency; 12 URLs of which 9 answer
        // give (9, 3).
        val results = urls.map { url ->
            async(Dispatchers.IO) { if (probeUrl(url)) 1 else 0 }
        }.awaitAll()
        val ok = results.sum()
        Pair(ok, urls.size - ok)
    }

    suspend fun probeAllStreamUrls(
        urls: List<String>,
        parallelism: Int = 4,
        onProgress: (checked: Int, ok: Int, fail: Int, total: Int) -> Unit,
    ): Pair<Int, Int> = withContext(Dispatchers.IO) {
        val total = urls.size
        if (total == 0) return@withContext Pair(0, 0)
        var checked = 0
        var ok = 0
        var fail = 0
        val mutex = Mutex()
        var lastUiMs = 0L

        // Reports progress once every URL is done, otherwise at most every 400 ms
        fun emit() {
            val nowMs = SystemClock.elapsedRealtime()
            if (checked == total || (nowMs - lastUiMs) >= 400L) {
                lastUiMs = nowMs
                onProgress(checked, ok, fail, total)
            }
        }

        // Concurrency is clamped to 1..8, so a parallelism of 20 runs 8 probes at a time and 0
        // runs one.
        val limiter = Dispatchers.IO.limitedParallelism(parallelism.coerceIn(1, 8))
        coroutineScope {
            urls.map { url ->
                async(limiter) {
                    val good = probeUrl(url)
                    // The counters and the throttle timestamp are shared by all probe coroutines,
                    // so each update and its progress call happen under the mutex. onProgress is
                    // therefore called on an IO-pool thread, one call at a time.
                    mutex.withLock {
                        checked++
                        if (good) ok++ else fail++
                        emit()
                    }
                }
            }.awaitAll()
        }
        // Sends the final tally once more after every probe has finished, outside the 400 ms
        // throttle.
        onProgress(checked, ok, fail, total)
        Pair(ok, fail)
    }

    // HEAD request; when HEAD is rejected (405/501) a one-byte ranged GET decides
    private fun probeUrl(url: String): Boolean {
        // Any exception, such as a malformed URL or a network error, makes the probe count as
        // failed.
        return runCatching {
            val headReq = Request.Builder()
                .url(url)
                .method("HEAD", null)
                .build()
            // The early return exits probeUrl itself, after use has closed the HEAD response.
            http.newCall(headReq).execute().use { r ->
                if (r.isSuccessful) return true
                if (r.code == 405 || r.code == 501) {
                    val getReq = Request.Builder()
                        .url(url)
                        .method("GET", null)
                        .header("Range", "bytes=0-0")
                        .build()
                    // A 206 partial response counts as success, since isSuccessful covers every
                    // 2xx code.
                    http.newCall(getReq).execute().use { gr -> gr.isSuccessful }
                } else {
                    // Other failure codes, such as 404, are final, and no GET is tried.
                    false
                }
            }
        }.getOrDefault(false)
    }

    companion object {
        /**
         * Sent only on playlist downloads; the probe requests set no User-Agent header.
         */
        private const val USER_AGENT = "01-PLAYER/2.1 Android"

        /** The steps [checkM3u] and [m3uUrlList] take inline, as named members. */
        fun streamUrlOf(item: ChannelItem): String = item.streamUrl

        fun trimUrl(text: String): String = text.trim()

        fun isHttpUrl(text: String): Boolean = text.startsWith("http://", true) || text.startsWith("https://", true)
    }

}

/**
 * The check's names for the entry fields it writes: the time of the check, the live / VOD / series
 * and total counts, the active and inactive sampled streams and the subscription texts. A field
 * that is not named keeps the entry's value.
 */
private fun IptvServerEntry.copy(
    lastCheckedAtEpochMs: Long,
    lastError: String?,
    liveCount: Int? = lastHealthLiveCount,
    vodCount: Int? = lastHealthVodCount,
    seriesCount: Int? = lastHealthSeriesCount,
    totalChannels: Int? = lastHealthTotal,
    activeChannels: Int? = lastHealthOk,
    inactiveChannels: Int? = lastHealthFail,
    subscriptionEndText: String? = subscriptionExpiryText,
    subscriptionStartText: String? = this.subscriptionStartText,
): IptvServerEntry = copy(
    lastHealthAtEpochMs = lastCheckedAtEpochMs,
    lastError = lastError,
    lastHealthLiveCount = liveCount,
    lastHealthVodCount = vodCount,
    lastHealthSeriesCount = seriesCount,
    lastHealthTotal = totalChannels,
    lastHealthOk = activeChannels,
    lastHealthFail = inactiveChannels,
    subscriptionExpiryText = subscriptionEndText,
    subscriptionStartText = subscriptionStartText,
)
