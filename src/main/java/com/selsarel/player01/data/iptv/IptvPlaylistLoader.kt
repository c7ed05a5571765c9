/*
 * Turns the user's IPTV source settings into a live channel list and, separately, Xtream VOD and
 * series lists, and stores both in IptvChannelRegistry. load chooses a path by source mode. Demo
 * clears the playlist. M3U mode downloads every http(s) URL, trying the Xtream API first when the
 * first URL yields credentials. Xtream mode fetches live channels and appends any extra M3U URLs.
 * Merged results are deduplicated by PlaylistMerger, and load reports failures inside a Result.
 * attachXtreamVodSeriesForCredentials runs independently, turning fetch errors into empty lists.
 * Both public calls switch to Dispatchers.IO.
 */
package com.selsarel.player01.data.iptv

import com.selsarel.player01.data.library.ChannelItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Loads channels from user-supplied M3U URL or Xtream Codes and registers them for playback.
 */
class IptvPlaylistLoader(
    private val client: OkHttpClient = iptvOkHttpClient(),
    private val xtream: XtreamClient = XtreamClient(client),
) {

    /**
     * The VOD and series fetches run concurrently inside one coroutineScope. Each failure is
     * caught and becomes an empty list, so one failing fetch neither cancels the other nor skips
     * the registry update, which is made once with both results.
     */
    private suspend fun attachXtreamVodSeries(triple: Triple<String, String, String>) = coroutineScope {
        val (base, user, pass) = triple
        val vodDef = async { runCatching { xtream.fetchVodChannels(base, user, pass) }.getOrDefault(emptyList()) }
        val seriesDef = async { runCatching { xtream.fetchSeriesEntries(base, user, pass) }.getOrDefault(emptyList()) }
        IptvChannelRegistry.setVodAndSeries(vodDef.await(), seriesDef.await())
    }

    /** Fetches Xtream VOD and series lists for [credentials], or clears them when no Xtream source can be resolved. */
    suspend fun attachXtreamVodSeriesForCredentials(credentials: IptvCredentials) = withContext(Dispatchers.IO) {
        when (credentials.mode) {
            // Demo mode leaves any existing VOD and series lists as they are.
            IptvSourceMode.DEMO ->
                Unit
            IptvSourceMode.M3U_URL -> {
                val triple = resolveXtreamTriple(credentials)
                if (triple != null) {
                    attachXtreamVodSeries(triple)
                } else {
                    IptvChannelRegistry.setVodAndSeries(emptyList(), emptyList())
                }
            }
            IptvSourceMode.XTREAM -> {
                // Each value is trimmed before the blank check, so whitespace-only input counts as
                // missing and clears the lists.
                val base = credentials.xtreamBaseUrl.trim().trimEnd('/')
                val user = credentials.xtreamUser.trim()
                val pass = credentials.xtreamPass.trim()
                if (base.isNotBlank() && user.isNotBlank() && pass.isNotBlank()) {
                    attachXtreamVodSeries(Triple(base, user, pass))
                } else {
                    IptvChannelRegistry.setVodAndSeries(emptyList(), emptyList())
                }
            }
        }
    }

    suspend fun load(credentials: IptvCredentials): Result<Int> = withContext(Dispatchers.IO) {
        // runCatching turns require failures and HTTP exceptions into Result.failure. A success
        // carries the channel count, which is 0 for demo.
        runCatching {
            when (credentials.mode) {
                IptvSourceMode.DEMO -> {
                    IptvChannelRegistry.clearPlaylist()
                    0
                }
                IptvSourceMode.M3U_URL -> {
                    val urls = m3uUrlList(credentials)
                    require(urls.isNotEmpty()) { "Add at least one http(s) M3U URL (primary or additional lines)" }
                    val list = loadM3uUrlMode(urls)
                    require(list.isNotEmpty()) { "No channels found in playlist(s)" }
                    IptvChannelRegistry.setPlaylist(list)
                    list.size
                }
                IptvSourceMode.XTREAM -> {
                    val base = credentials.xtreamBaseUrl.trim().trimEnd('/')
                    val user = credentials.xtreamUser
                    val pass = credentials.xtreamPass
                    require(base.isNotBlank() && user.isNotBlank() && pass.isNotBlank()) {
                        "Xtream host, username and password required"
                    }
                    // A failing live fetch is not caught here and fails the whole load. A failing
                    // extra M3U URL is skipped.
                    val live = xtream.fetchLiveChannels(base, user, pass)
                    val merged = buildList {
                        addAll(live)
                        extraM3uUrls(credentials.extraM3uUrlsText).forEach { url ->
                            runCatching { addAll(fetchAndParseM3u(url)) }
                        }
                    }
                    val deduped = PlaylistMerger.mergeDedupe(merged)
                    require(deduped.isNotEmpty()) { "No live streams from server" }
                    IptvChannelRegistry.setPlaylist(deduped)
                    deduped.size
                }
            }
        }
    }

    private fun m3uUrlList(credentials: IptvCredentials): List<String> {
        // LinkedHashSet keeps first-seen order with the primary first and drops repeated URLs. For
        // example, primary A with extra lines A and B gives [A, B].
        val linked = LinkedHashSet<String>()
        val primary = credentials.m3uUrl.trim()
        if (primary.isHttpUrl()) linked.add(primary)
        extraM3uUrls(credentials.extraM3uUrlsText).forEach { linked.add(it) }
        return linked.toList()
    }

    /**
     * Blank lines and lines without an http or https scheme are dropped. Duplicates are kept here.
     */
    private fun extraM3uUrls(multiline: String): List<String> =
        multiline.lineSequence()
            .map { it.trimUrl() }
            .filter(String::isHttpUrl)
            .toList()

    private suspend fun loadM3uUrlMode(urls: List<String>): List<ChannelItem> {
        require(urls.isNotEmpty())
        // Only the first URL is checked for Xtream credentials.
        val xc = tryParseXtreamFromGetPhpUrl(urls.first())
        if (xc != null) {
            val (base, user, pass) = xc
            val fromXc = runCatching {
                val live = xtream.fetchLiveChannels(base, user, pass)
                val merged = buildList {
                    addAll(live)
                    // The first URL is served through the Xtream API above; only the rest are fetched as M3U.
                    urls.drop(1).forEach { url ->
                        runCatching { addAll(fetchAndParseM3u(url)) }
                    }
                }
                PlaylistMerger.mergeDedupe(merged)
            }.getOrNull()
            // If the Xtream path throws or finds no channels, every URL, including the first, is
            // fetched as plain M3U instead.
            if (!fromXc.isNullOrEmpty()) return fromXc
        }
        return loadAndMergeM3uUrls(urls)
    }

    /**
     * Unlike the other paths, a single failing URL throws here and fails the whole load.
     */
    private fun loadAndMergeM3uUrls(urls: List<String>): List<ChannelItem> =
        PlaylistMerger.mergeDedupe(urls.flatMap { fetchAndParseM3u(it) })

    private fun fetchAndParseM3u(url: String): List<ChannelItem> {
        val request = Request.Builder()
            .url(url)
            .header(
                "User-Agent",
                "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36",
            )
            .header(
                "Accept",
                "application/vnd.apple.mpegurl, application/x-mpegURL, audio/x-mpegurl, audio/mpegurl, text/plain, application/octet-stream, */*",
            )
            .build()
        // use closes the response. A non-2xx status throws with its code and URL.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("M3U HTTP ${response.code} for $url")
            }
            val body = response.body ?: throw IllegalStateException("Empty M3U body for $url")
            return body.byteStream().use(M3uParser::parseUtf8Stream)
        }
    }

    companion object {
        /** The steps [extraM3uUrls] maps and filters each line with, as named members. */
        fun trimUrl(text: String): String = text.trimUrl()

        fun isHttpUrl(text: String): Boolean = text.isHttpUrl()
    }
}

private fun String.trimUrl(): String = trim()

private fun String.isHttpUrl(): Boolean =
    startsWith("http://", ignoreCase = true) || startsWith("https://", ignoreCase = true)
