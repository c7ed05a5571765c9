/*
 * Talks to an Xtream-style player_api.php server over OkHttp and turns its JSON into ChannelItem
 * lists, account info and health counts. Each public suspend call switches to Dispatchers.IO,
 * trims the base URL, builds request URLs with the shared URL helpers and runs blocking execute()
 * calls on the injected client. Category lists are read whole and parsed with JsonParser into an
 * id-to-name map. The large stream and series arrays are read token by token: openTopJsonArray
 * opens the array, then a per-object reader builds each item and looks up its group name in that
 * map. A non-success HTTP status or a non-array list body raises IllegalStateException in the list
 * fetchers, while fetchAuthInfo and the health counts fall back to unauthenticated or zero values
 * instead.
 */
package com.selsarel.player01.data.iptv

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.Strictness
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.selsarel.player01.data.library.ChannelItem
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

/**
 * Client for the Xtream Codes `player_api.php`: account info, live, VOD and series lists, and episodes.
 *
 * Network calls run on [kotlinx.coroutines.Dispatchers.IO].
 *
 * **`get_live_streams` / `get_vod_streams` / `get_series`:** the top-level JSON array is
 * **stream-parsed** with [JsonReader] instead of being read into memory and parsed as a tree.
 */
class XtreamClient(
    internal val client: OkHttpClient = defaultClient(),
    internal val gson: Gson = Gson()
) {

    /**
     * The default client has a 30 s connect timeout. OkHttp treats the zero read and write
     * timeouts as no timeout, so the client itself never aborts a long stream-list download that
     * stalls. The 60 s ping interval applies to HTTP/2 connections.
     */
    companion object {
        private fun defaultClient(): OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)
            .writeTimeout(0, TimeUnit.SECONDS)
            .pingInterval(60, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Returns whether [fetchAuthInfo] reports the account as authenticated.
     */
    suspend fun verifyLogin(baseUrl: String, user: String, pass: String): Boolean =
        withContext(Dispatchers.IO) {
            // fetchAuthInfo catches network, URL and parse failures and reports them as
            // authenticated = false, so this returns false rather than throwing for an unreachable
            // server or bad JSON.
            fetchAuthInfo(baseUrl, user, pass).authenticated
        }

    /**
     * Category names + live stream list. Maps each stream’s `category_id` to a readable
     * category name; falls back to "Uncategorized" if the category is unknown.
     */
    suspend fun fetchLiveChannels(baseUrl: String, user: String, pass: String): List<ChannelItem> =
        withContext(Dispatchers.IO) {
            // The trimmed base is what every URL helper below and every ChannelItem url is built
            // from.
            val base = baseUrl.trim().trimEnd('/')
            // Categories are read into one string, unlike the stream list below. A missing body is
            // treated as "[]", which yields an empty map and puts every stream in "Uncategorized".
            val categoriesJson = client.newCall(
                Request.Builder().url(playerApiUrl(base, user, pass, "get_live_categories")).build()
            ).execute()
                .use { response ->
                    if (!response.isSuccessful) {
                        // A non-2xx status aborts the whole fetch before the stream request is
                        // made.
                        throw IllegalStateException("Xtream categories HTTP ${response.code}")
                    }
                    response.body?.string() ?: "[]"
                }
            // parseBodyAsJsonArray throws with the server's message if the body is an object or a
            // primitive. Entries that are not objects or lack a category_id are dropped. For a
            // duplicate category_id, toMap keeps the last name.
            val categoryMap: Map<String, String> = parseBodyAsJsonArray(categoriesJson, "live categories")
                .mapNotNull { el ->
                    if (!el.isJsonObject) return@mapNotNull null
                    val o = el.asJsonObject
                    // jsonElementToString yields the text of a number or a string, so both 12 and
                    // "12" become the key "12". That matches the text nextStringOrEmpty reads for
                    // a stream's category_id.
                    val cid = jsonElementToString(o.get("category_id"))
                    if (cid.isEmpty()) return@mapNotNull null
                    // A missing, null or non-primitive category_name gives "Uncategorized".
                    val cname = o.get("category_name")?.takeIf { it.isJsonPrimitive }?.asString ?: "Uncategorized"
                    cid to cname
                }
                .toMap()

            // The stream request starts only after the categories have been parsed, because the
            // per-object reader needs categoryMap.
            client.newCall(
                Request.Builder()
                    .url(playerApiUrl(base, user, pass, "get_live_streams"))
                    .build()
            ).execute()
                .use { response ->
                    if (!response.isSuccessful) {
                        throw IllegalStateException("Xtream streams HTTP ${response.code}")
                    }
                    val body = response.body
                        ?: throw IllegalStateException("Xtream streams: empty body")

                    // Each use block closes its resource in turn: first the reader, then the byte
                    // stream, then the response.
                    body.byteStream().use { stream ->
                        JsonReader(InputStreamReader(stream, Charsets.UTF_8)).use { reader ->
                            openTopJsonArray(reader, "get_live_streams")
                            // 20_000 is only the initial capacity; the list grows past it as
                            // needed.
                            val out = ArrayList<ChannelItem>(20_000)
                            while (reader.hasNext()) {
                                // Array elements that are not objects (numbers, strings, nested
                                // arrays, null) are skipped whole. Objects without a usable
                                // stream_id come back null and are dropped.
                                if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                                    readLiveStreamObjectStreaming(
                                        reader, base, user, pass, categoryMap
                                    )?.let { out.add(it) }
                                } else {
                                    reader.skipValue()
                                }
                            }
                            // If the JSON is malformed or cut off, the reader throws here or
                            // inside the loop, so the fetch fails and no partial list is returned.
                            reader.endArray()
                            out
                        }
                    }
                }
        }

    /**
     * Reads `created_at`; numeric values are formatted as `yyyy-MM-dd HH:mm`.
     */
    internal fun createdAtText(obj: JsonObject): String? {
        // Gson's get returns JsonNull for an explicit null, so the takeIf maps both a missing key
        // and a null value to no result.
        val ce = obj.get("created_at")?.takeIf { !it.isJsonNull } ?: return null
        // A JSON null is reported as absent above. An object is not a primitive and ends in the
        // else branch.
        val raw: String = try {
            // Strings and numbers both give their text. For an object or array, toString gives its
            // JSON text with surrounding quotes trimmed. Any exception makes the method return
            // null.
            when {
                ce.isJsonPrimitive && ce.asJsonPrimitive.isString -> ce.asString.trim()
                ce.isJsonPrimitive && ce.asJsonPrimitive.isNumber -> ce.asString.trim()
                else -> ce.toString().trim('"')
            }
        } catch (e: Exception) {
            return null
        }
        if (raw.isEmpty()) return null
        // Numeric text is read as epoch time. Values above 2_000_000_000_000 are taken as
        // milliseconds; smaller values are taken as seconds and multiplied by 1000. For example,
        // "1700000000" becomes 1_700_000_000_000 ms, while "2100000000000" is used unchanged.
        val n = raw.toLongOrNull()
        if (n != null) {
            val millis = if (n > 2_000_000_000_000L) n else n * 1000L
            return try {
                // A new SimpleDateFormat is built on each call and formats in the JVM default time
                // zone; Locale.US fixes the digit and symbol style.
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date(millis))
            } catch (_: Exception) {
                raw
            }
        }
        // Text that is not a whole number, such as an already formatted date string, is returned
        // trimmed and unchanged.
        return raw
    }

    /**
     * Applies the same rules as createdAtText to exp_date. A null or missing value gives null.
     * Numeric text is read as epoch seconds, or as milliseconds above 2_000_000_000_000, and
     * formatted as yyyy-MM-dd HH:mm. Any other text is returned trimmed.
     */
    internal fun expiryText(obj: JsonObject): String? {
        val ee = obj.get("exp_date")?.takeIf { !it.isJsonNull } ?: return null
        val raw: String = try {
            when {
                ee.isJsonPrimitive && ee.asJsonPrimitive.isString -> ee.asString.trim()
                ee.isJsonPrimitive && ee.asJsonPrimitive.isNumber -> ee.asString.trim()
                else -> ee.toString().trim('"')
            }
        } catch (e: Exception) {
            return null
        }
        if (raw.isEmpty()) return null
        val n = raw.toLongOrNull()
        if (n != null) {
            val millis = if (n > 2_000_000_000_000L) n else n * 1000L
            return try {
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date(millis))
            } catch (_: Exception) {
                raw
            }
        }
        return raw
    }

    /**
     * Account info from Xtream `player_api.php` without an action (`user_info`).
     */
    suspend fun fetchAuthInfo(baseUrl: String, user: String, pass: String): XtreamAuthInfo =
        withContext(Dispatchers.IO) {
            val base = baseUrl.trim().trimEnd('/')
            // The try covers building the URL, connecting and reading. An invalid base URL from
            // playerApiUrl is therefore reported as not authenticated rather than thrown.
            val body = try {
                client.newCall(Request.Builder().url(playerApiUrl(base, user, pass, null)).build()).execute()
                    .use { r ->
                        if (!r.isSuccessful || r.body == null) {
                            // return@withContext from inside use still closes the response,
                            // because use closes in a finally block.
                            return@withContext XtreamAuthInfo(authenticated = false)
                        }
                        r.body!!.string()
                    }
            } catch (_: Exception) {
                return@withContext XtreamAuthInfo(authenticated = false)
            }
            // The root must be an object that holds a user_info object. A list, an empty body or
            // bad JSON all count as not authenticated.
            val root = parseBodyAsJsonObjectOrNull(body)
                ?: return@withContext XtreamAuthInfo(authenticated = false)
            val userInfo = root.get("user_info")?.takeIf { it.isJsonObject }?.asJsonObject
                ?: return@withContext XtreamAuthInfo(authenticated = false)
            // auth may arrive as a number or as a numeric string: 1 or "1" give 1, while "yes"
            // gives null. A missing or unparsable auth is not 0, so on its own it does not reject
            // the account.
            val authVal: Int? = try {
                userInfo.get("auth")?.asJsonPrimitive?.let { p ->
                    if (p.isNumber) p.asInt else p.asString.toIntOrNull()
                }
            } catch (_: Exception) {
                null
            }
            val status = userInfo.get("status")?.takeIf { it.isJsonPrimitive }?.asString
            // Only `auth == 0` or an "expired" status rejects the account.
            val statusBlocks = status.equals("expired", true)
            val accepted = authVal != 0 && !statusBlocks
            // max_connections is parsed like auth. A JsonNull or an object makes asJsonPrimitive
            // throw, and the catch turns that into null.
            val maxConnections: Int? = try {
                userInfo.get("max_connections")?.asJsonPrimitive?.let {
                    if (it.isNumber) it.asInt else it.asString.toIntOrNull()
                }
            } catch (_: Exception) {
                null
            }
            val expText = expiryText(userInfo)
            // Falls back to the login name passed in when user_info has no primitive username.
            val accountUsername = userInfo.get("username")?.takeIf { it.isJsonPrimitive }?.asString ?: user
            XtreamAuthInfo(
                authenticated = accepted,
                maxConnections = maxConnections,
                expiryDisplay = expText,
                accountUsername = accountUsername,
                status = status,
                accountCreatedAtText = createdAtText(userInfo)
            )
        }

    /**
     * Auth info, the live stream count with up to [probeSampleSize] sampled live stream URLs,
     * and optionally the VOD and series counts.
     */
    suspend fun iptvHealthData(
        baseUrl: String,
        user: String,
        pass: String,
        probeSampleSize: Int,
        includeVodSeriesCounts: Boolean
    ): XtreamHealthData = withContext(Dispatchers.IO) {
        // fetchAuthInfo makes its own request first. An unauthenticated result returns zero counts
        // and no probes without requesting any stream list.
        val auth = fetchAuthInfo(baseUrl, user, pass)
        if (!auth.authenticated) {
            return@withContext XtreamHealthData(auth, 0, 0, 0, emptyList())
        }
        val base = baseUrl.trim().trimEnd('/')
        // The 64 cap only sizes the list; probeSampleSize still limits how many URLs are
        // collected. probeSampleSize must not be negative, since ArrayList throws on a negative
        // capacity.
        val probes = ArrayList<String>(minOf(probeSampleSize, 64))
        var live = 0
        client.newCall(
            Request.Builder()
                .url(playerApiUrl(base, user, pass, "get_live_streams"))
                .header(
                    "User-Agent",
                    "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"
                )
                .header("Accept", "*/*")
                .build()
        ).execute().use { r ->
            val body = r.body
            // A non-2xx status or a missing body leaves live at 0. The runCatching swallows parse
            // errors but keeps the count and probes gathered so far; for example, if the stream
            // breaks after 500 objects, live stays 500.
            if (r.isSuccessful && body != null) {
                runCatching {
                    body.byteStream().use { stream ->
                        JsonReader(InputStreamReader(stream, Charsets.UTF_8)).use { reader ->
                            openTopJsonArray(reader, "get_live_streams")
                            while (reader.hasNext()) {
                                when (reader.peek()) {
                                    JsonToken.BEGIN_OBJECT -> {
                                        // Only objects count as live streams. Each object is
                                        // counted even if it has no stream_id and yields no probe
                                        // URL.
                                        live++
                                        if (probes.size < probeSampleSize) {
                                            // Objects are read for a URL until probeSampleSize
                                            // URLs are collected. An object without a stream_id
                                            // adds none, so the next object is tried. After that,
                                            // objects are skipped whole.
                                            readLiveStreamProbeFields(reader, base, user, pass)
                                                ?.let { probes.add(it) }
                                        } else {
                                            reader.skipValue()
                                        }
                                    }
                                    else -> reader.skipValue()
                                }
                            }
                            reader.endArray()
                        }
                    }
                }
            }
        }
        // The VOD and series counts are fetched only when asked for. Each sits in its own
        // runCatching, so any failure, including a network error, gives 0 for that count alone.
        val vodN = if (includeVodSeriesCounts) {
            runCatching {
                client.newCall(
                    Request.Builder()
                        .url(playerApiUrl(base, user, pass, "get_vod_streams"))
                        .header(
                            "User-Agent",
                            "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"
                        )
                        .header("Accept", "*/*")
                        .build()
                ).execute().use { r ->
                    val b = r.body
                    // Counts every top-level element, objects or not, unlike the live count, which
                    // counts only objects.
                    if (!r.isSuccessful || b == null) 0 else countJsonArrayElementsStreaming(b, "get_vod_streams")
                }
            }.getOrDefault(0)
        } else {
            0
        }
        // Series count = `get_series` row count (Xtream "series list" API). Not `get_vod_streams` with filters.
        val seriesN = if (includeVodSeriesCounts) {
            runCatching {
                client.newCall(
                    Request.Builder()
                        .url(playerApiUrl(base, user, pass, "get_series"))
                        .header(
                            "User-Agent",
                            "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"
                        )
                        .header("Accept", "*/*")
                        .build()
                ).execute().use { r ->
                    val b = r.body
                    if (!r.isSuccessful || b == null) 0 else countJsonArrayElementsStreaming(b, "get_series")
                }
            }.getOrDefault(0)
        } else {
            0
        }
        // Arguments in order: auth info, live count, VOD count, series count, probe URLs.
        XtreamHealthData(auth, live, vodN, seriesN, probes)
    }

    /** Counts top-level array elements without holding the full response in memory; 0 on a parse error. */
    private fun countJsonArrayElementsStreaming(body: ResponseBody, fromAction: String): Int =
        body.byteStream().use { stream ->
            JsonReader(InputStreamReader(stream, Charsets.UTF_8)).use { r ->
                try {
                    // The catch covers non-array bodies rejected by openTopJsonArray and truncated
                    // JSON. In either case the result is 0, not a partial count.
                    openTopJsonArray(r, fromAction)
                    var cnt = 0
                    while (r.hasNext()) {
                        r.skipValue()
                        cnt++
                    }
                    r.endArray()
                    cnt
                } catch (_: Exception) {
                    0
                }
            }
        }

    /** VOD categories + streams → [ChannelItem] (movies); same layout idea as live channel list. */
    suspend fun fetchVodChannels(baseUrl: String, user: String, pass: String): List<ChannelItem> =
        withContext(Dispatchers.IO) {
            val base = baseUrl.trim().trimEnd('/')
            val categoriesJson = client.newCall(
                Request.Builder().url(playerApiUrl(base, user, pass, "get_vod_categories")).build()
            ).execute()
                .use { response ->
                    if (!response.isSuccessful) {
                        throw IllegalStateException("Xtream VOD categories HTTP ${response.code}")
                    }
                    response.body?.string() ?: "[]"
                }
            // Categories are handled as in the live list: entries without a category_id are
            // dropped, the last name wins for a duplicate id, and unknown ids fall back to
            // "Uncategorized" in the stream reader.
            val categoryMap: Map<String, String> = parseBodyAsJsonArray(categoriesJson, "VOD categories")
                .mapNotNull { el ->
                    if (!el.isJsonObject) return@mapNotNull null
                    val o = el.asJsonObject
                    val cid = jsonElementToString(o.get("category_id"))
                    if (cid.isEmpty()) return@mapNotNull null
                    val cname = o.get("category_name")?.takeIf { it.isJsonPrimitive }?.asString ?: "Uncategorized"
                    cid to cname
                }
                .toMap()

            client.newCall(
                Request.Builder().url(playerApiUrl(base, user, pass, "get_vod_streams")).build()
            ).execute()
                .use { response ->
                    if (!response.isSuccessful) {
                        throw IllegalStateException("Xtream VOD streams HTTP ${response.code}")
                    }
                    val body = response.body
                        ?: throw IllegalStateException("Xtream VOD streams: empty body")

                    body.byteStream().use { stream ->
                        JsonReader(InputStreamReader(stream, Charsets.UTF_8)).use { reader ->
                            openTopJsonArray(reader, "get_vod_streams")
                            // 12_000 is only an initial capacity. VOD objects go through
                            // readVodStreamObjectStreaming, which defaults the extension to mkv
                            // and builds a /movie/ URL.
                            val out = ArrayList<ChannelItem>(12_000)
                            while (reader.hasNext()) {
                                if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                                    readVodStreamObjectStreaming(
                                        reader, base, user, pass, categoryMap
                                    )?.let { out.add(it) }
                                } else {
                                    reader.skipValue()
                                }
                            }
                            reader.endArray()
                            out
                        }
                    }
                }
        }

    /** Series list (player_api get_series) → one [ChannelItem] per title. */
    suspend fun fetchSeriesEntries(baseUrl: String, user: String, pass: String): List<ChannelItem> =
        withContext(Dispatchers.IO) {
            val base = baseUrl.trim().trimEnd('/')
            val categoriesJson = client.newCall(
                Request.Builder().url(playerApiUrl(base, user, pass, "get_series_categories")).build()
            ).execute()
                .use { response ->
                    if (!response.isSuccessful) {
                        throw IllegalStateException("Xtream series categories HTTP ${response.code}")
                    }
                    response.body?.string() ?: "[]"
                }
            val categoryMap: Map<String, String> = parseBodyAsJsonArray(categoriesJson, "series categories")
                .mapNotNull { el ->
                    if (!el.isJsonObject) return@mapNotNull null
                    val o = el.asJsonObject
                    val cid = jsonElementToString(o.get("category_id"))
                    if (cid.isEmpty()) return@mapNotNull null
                    val cname = o.get("category_name")?.takeIf { it.isJsonPrimitive }?.asString ?: "Uncategorized"
                    cid to cname
                }
                .toMap()

            client.newCall(
                Request.Builder().url(playerApiUrl(base, user, pass, "get_series")).build()
            ).execute()
                .use { response ->
                    if (!response.isSuccessful) {
                        throw IllegalStateException("Xtream series HTTP ${response.code}")
                    }
                    val body = response.body
                        ?: throw IllegalStateException("Xtream series: empty body")

                    body.byteStream().use { stream ->
                        JsonReader(InputStreamReader(stream, Charsets.UTF_8)).use { reader ->
                            openTopJsonArray(reader, "get_series")
                            val out = ArrayList<ChannelItem>(12_000)
                            while (reader.hasNext()) {
                                if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                                    // Series entries need no credentials here, because their url
                                    // holds a series id rather than a stream address.
                                    readSeriesEntryObjectStreaming(reader, categoryMap)?.let { out.add(it) }
                                } else {
                                    reader.skipValue()
                                }
                            }
                            reader.endArray()
                            out
                        }
                    }
                }
        }

    /**
     * Episodes for [seriesId] from `get_series_info` (each episode `id` = stream id for /series/… URL).
     */
    suspend fun fetchSeriesEpisodes(
        baseUrl: String,
        user: String,
        pass: String,
        seriesId: String
    ): List<ChannelItem> = withContext(Dispatchers.IO) {
        val base = baseUrl.trim().trimEnd('/')
        val body = client.newCall(
            Request.Builder().url(seriesInfoApiUrl(base, user, pass, seriesId)).build()
        ).execute()
            .use { response ->
                if (!response.isSuccessful) {
                    throw IllegalStateException("Xtream get_series_info HTTP ${response.code}")
                }
                // A missing body becomes "", which parseBodyAsJsonObjectOrNull maps to null and so
                // to an empty list. Invalid or non-object JSON gives the same empty list; only a
                // non-2xx status throws.
                response.body?.string() ?: ""
            }
        val root = parseBodyAsJsonObjectOrNull(body) ?: return@withContext emptyList()
        collectEpisodesFromSeriesInfo(root, base, user, pass, seriesId)
    }

    /**
     * episodes may be an object keyed by season, whose values are arrays of episodes, or a flat
     * array where each episode carries its own season field. Any other shape, or a missing
     * episodes key, gives an empty list. Non-array season values and non-object items are skipped.
     * Episodes are added in the order the entries are read.
     */
    private fun collectEpisodesFromSeriesInfo(
        root: JsonObject,
        baseUrl: String,
        user: String,
        pass: String,
        seriesId: String
    ): List<ChannelItem> {
        val epsEl = root.get("episodes") ?: return emptyList()
        return buildList {
            when {
                epsEl.isJsonObject -> {
                    for ((seasonKey, value) in epsEl.asJsonObject.entrySet()) {
                        if (value.isJsonArray) {
                            for (item in value.asJsonArray) {
                                if (!item.isJsonObject) continue
                                parseOneEpisode(item.asJsonObject, seasonKey, baseUrl, user, pass, seriesId, this)
                            }
                        }
                    }
                }
                epsEl.isJsonArray -> {
                    for (item in epsEl.asJsonArray) {
                        if (!item.isJsonObject) continue
                        val o = item.asJsonObject
                        // A missing season shows as "?", so the name reads like "S?: Pilot".
                        val season = jsonElementToString(o.get("season")).ifEmpty { "?" }
                        parseOneEpisode(o, season, baseUrl, user, pass, seriesId, this)
                    }
                }
            }
        }
    }

    /**
     * Appends at most one ChannelItem to out. An episode whose id is missing, null or blank adds
     * nothing.
     */
    private fun parseOneEpisode(
        o: JsonObject,
        seasonKey: String,
        baseUrl: String,
        user: String,
        pass: String,
        seriesId: String,
        out: MutableList<ChannelItem>
    ) {
        // For example, a numeric id 101 gives "101" and " 101 " gives "101".
        val eid = streamIdStringFromJson(o.get("id")) ?: return
        var title = jsonElementToString(o.get("title")).trim()
        // An empty title falls back to name; both are trimmed.
        if (title.isEmpty()) title = jsonElementToString(o.get("name")).trim()
        val epNum = jsonElementToString(o.get("episode_num")).trim()
        // Trimming dots on both sides turns ".mp4" into "mp4"; an empty extension defaults to mkv.
        val ext = jsonElementToString(o.get("container_extension")).trim().trim('.').ifEmpty { "mkv" }
        val directSrc = jsonElementToString(o.get("direct_source")).trim()
        // A direct_source starting with http, in any case, is used unchanged as the playback URL.
        // Otherwise the URL is built under /series/ from the episode id.
        val url = if (directSrc.startsWith("http", true)) {
            directSrc
        } else {
            seriesEpisodeUrl(baseUrl, user, pass, eid, ext)
        }
        // Examples: season "1" with title "Pilot" gives "S1: Pilot". With no title but episode_num
        // 3 it gives "S1: E3". With neither, id 101 gives "S1: E101".
        val displayName = buildString {
            append("S")
            append(seasonKey)
            append(": ")
            when {
                title.isNotEmpty() -> append(title)
                epNum.isNotEmpty() -> {
                    append("E")
                    append(epNum)
                }
                else -> {
                    append("E")
                    append(eid)
                }
            }
        }
        // The id joins the series and episode ids; for example, series 55 with episode 101 gives
        // "xt_ep_55_101". Equal episode ids in different series therefore get different item ids.
        out += ChannelItem(
            id = "xt_ep_${seriesId}_$eid",
            name = displayName,
            group = "Episodes",
            url = url,
            logoUri = null,
            xtreamStreamId = eid
        )
    }

    /**
     * Used for the category lists. An empty or whitespace-only body gives an empty array. Invalid
     * JSON throws with at most 120 characters of the parser's message appended.
     */
    internal fun parseBodyAsJsonArray(body: String, fromAction: String): JsonArray {
        val t = body.trim()
        if (t.isEmpty()) return JsonArray()
        val el: JsonElement = try {
            JsonParser.parseString(t)
        } catch (e: Exception) {
            throw IllegalStateException(
                "Xtream $fromAction: Invalid JSON. Check URL (http://host:port with no extra path). ${e.message?.take(120)}"
            )
        }
        when {
            el.isJsonArray -> return el.asJsonArray
            // A bare string, number or boolean is treated as a server message and appended to the
            // exception text.
            el.isJsonPrimitive -> {
                val msg = el.asJsonPrimitive.let { p ->
                    when {
                        p.isString -> p.asString
                        p.isNumber -> p.asString
                        p.isBoolean -> p.asBoolean.toString()
                        else -> p.toString()
                    }
                }
                throw IllegalStateException(
                    "Xtream $fromAction: Server did not return a channel list. Check credentials or URL.\n$msg"
                )
            }
            el.isJsonObject -> {
                val obj = el.asJsonObject
                // First primitive message-like field, else up to eight of the object's keys.
                val msg = arrayOf("message", "error", "msg", "reason").asSequence()
                    .mapNotNull { k -> obj.get(k)?.takeIf { it.isJsonPrimitive }?.asString }
                    .firstOrNull()
                    ?: obj.keySet().take(8).joinToString()
                throw IllegalStateException(
                    "Xtream $fromAction: JSON response is an object, not an array. Check login and URL.\n$msg"
                )
            }
            else -> return JsonArray()
        }
    }

    /** Parses [body] as a JSON object; null when it is empty, invalid or not an object. */
    private fun parseBodyAsJsonObjectOrNull(body: String): JsonObject? {
        val t = body.trim()
        if (t.isEmpty()) return null
        // runCatching turns any parse failure into null, the same result as a non-object root.
        return runCatching {
            val el = JsonParser.parseString(t)
            if (el.isJsonObject) el.asJsonObject else null
        }.getOrNull()
    }

    /**
     * A null action gives the account-info request used by fetchAuthInfo; otherwise the list name
     * is added as the action. OkHttp encodes user and password as query values, so special
     * characters in them are escaped. An unparsable base throws IllegalArgumentException.
     */
    internal fun playerApiUrl(baseUrl: String, user: String, pass: String, action: String?): String {
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalArgumentException("Invalid Xtream base URL")
        return httpUrl.newBuilder().apply {
            addPathSegment("player_api.php")
            addQueryParameter("username", user)
            addQueryParameter("password", pass)
            if (action != null) {
                addQueryParameter("action", action)
            }
        }.build().toString()
    }

    private fun liveStreamUrl(
        baseUrl: String,
        user: String,
        pass: String,
        streamId: Int,
        ext: String
    ): String {
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalArgumentException("Invalid Xtream base URL")
        return httpUrl.newBuilder().apply {
            // Builds base/live/user/pass/streamId.ext. addPathSegment encodes characters such as
            // '/' in user or pass, so each stays one path segment.
            addPathSegment("live")
            addPathSegment(user)
            addPathSegment(pass)
            addPathSegment("$streamId.$ext")
        }.build().toString()
    }

    private fun vodStreamUrl(
        baseUrl: String,
        user: String,
        pass: String,
        streamId: Int,
        ext: String
    ): String {
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalArgumentException("Invalid Xtream base URL")
        // Leading dots are stripped, so ".mkv" gives "7.mkv" for stream 7 rather than "7..mkv".
        val e = ext.trim().trimStart('.')
        return httpUrl.newBuilder().apply {
            addPathSegment("movie")
            addPathSegment(user)
            addPathSegment(pass)
            addPathSegment("$streamId.$e")
        }.build().toString()
    }

    /** Stream id from a number or a numeric string; null otherwise. */
    private fun parseStreamId(e: JsonElement?): Int? {
        if (e == null || e.isJsonNull) return null
        val p = e.asJsonPrimitive
        return try {
            when {
                p.isNumber -> p.asInt
                p.isString -> p.asString.toIntOrNull()
                else -> null
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Keeps the id as text: number 101 gives "101", " abc " gives "abc", and a blank string gives
     * null.
     */
    private fun streamIdStringFromJson(e: JsonElement?): String? {
        if (e == null || e.isJsonNull) return null
        val p = e.asJsonPrimitive
        return try {
            when {
                p.isNumber -> p.asNumber.toString()
                p.isString -> p.asString.trim().ifEmpty { null }
                else -> null
            }
        } catch (_: Exception) {
            null
        }
    }

    /** [e] may be [com.google.gson.JsonNull] or a primitive; avoids [IllegalStateException] from [JsonElement.asString]. */
    internal fun jsonElementToString(e: JsonElement?): String {
        // Booleans, objects, arrays and null all give "".
        if (e == null || e.isJsonNull) return ""
        if (!e.isJsonPrimitive) return ""
        val p = e.asJsonPrimitive
        return try {
            when {
                p.isString -> p.asString
                p.isNumber -> p.asNumber.toString()
                else -> ""
            }
        } catch (_: Exception) {
            ""
        }
    }

    private fun seriesInfoApiUrl(
        baseUrl: String,
        user: String,
        pass: String,
        seriesId: String
    ): String {
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalArgumentException("Invalid Xtream base URL")
        return httpUrl.newBuilder().apply {
            addPathSegment("player_api.php")
            addQueryParameter("username", user)
            addQueryParameter("password", pass)
            addQueryParameter("action", "get_series_info")
            // The series id is sent as its own query parameter alongside action get_series_info.
            addQueryParameter("series_id", seriesId)
        }.build().toString()
    }

    private fun seriesEpisodeUrl(
        baseUrl: String,
        user: String,
        pass: String,
        streamId: String,
        containerExt: String
    ): String {
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalArgumentException("Invalid Xtream base URL")
        // For example, ".mp4" becomes "mp4"; the stream id is trimmed as well.
        val ext = containerExt.trim().trimStart('.')
        return httpUrl.newBuilder().apply {
            addPathSegment("series")
            addPathSegment(user)
            addPathSegment(pass)
            addPathSegment("${streamId.trim()}.$ext")
        }.build().toString()
    }

    /**
     * Opens the top-level JSON array. A string or object body is turned into an
     * [IllegalStateException] carrying the server's message.
     */
    internal fun openTopJsonArray(reader: JsonReader, fromAction: String) {
        // Lenient strictness is set before the first peek and stays in effect for the rest of this
        // reader's parse.
        reader.setStrictness(Strictness.LENIENT)
        when (reader.peek()) {
            JsonToken.BEGIN_ARRAY -> reader.beginArray()
            // A bare string body is treated as a server error message.
            JsonToken.STRING -> {
                val s = reader.nextString()
                throw IllegalStateException(
                    "Xtream $fromAction: Server did not return a channel list. Check credentials or URL.\n$s"
                )
            }
            JsonToken.BEGIN_OBJECT -> {
                reader.beginObject()
                // If several message-like keys hold strings, the last one read wins. Non-string
                // values under those keys are skipped, so msg stays empty if none is a string.
                var msg = ""
                while (reader.hasNext()) {
                    val n = reader.nextName()
                    if (reader.peek() == JsonToken.STRING &&
                        n in listOf("message", "error", "msg", "reason")
                    ) {
                        msg = reader.nextString()
                    } else {
                        reader.skipValue()
                    }
                }
                reader.endObject()
                throw IllegalStateException(
                    "Xtream $fromAction: JSON response is an object, not an array. Check login and URL.\n$msg"
                )
            }
            else -> {
                // A number, a boolean or null at the top level ends up here.
                throw IllegalStateException("Xtream $fromAction: Invalid JSON (expected array).")
            }
        }
    }

    /**
     * Numbers come back as their literal text, so 12 gives "12"; booleans give "true" or "false".
     * Null, objects and arrays give "", and the value is still consumed so the reader stays
     * aligned.
     */
    private fun nextStringOrEmpty(reader: JsonReader): String = when (reader.peek()) {
        JsonToken.STRING -> reader.nextString()
        JsonToken.NULL -> {
            reader.nextNull()
            ""
        }
        JsonToken.BOOLEAN -> reader.nextBoolean().toString()
        JsonToken.NUMBER -> reader.nextString()
        else -> {
            reader.skipValue()
            ""
        }
    }

    /**
     * Numbers go through nextDouble, so 42.0 gives 42 and 42.7 is truncated to 42. Strings must be
     * plain integers: "42" gives 42 but "42.0" gives null. Every branch consumes the value.
     */
    private fun readIntFromJsonReader(reader: JsonReader): Int? = when (reader.peek()) {
        JsonToken.NUMBER -> try {
            reader.nextDouble().toInt()
        } catch (_: Exception) {
            reader.skipValue()
            null
        }
        JsonToken.STRING -> reader.nextString().toIntOrNull()
        JsonToken.NULL -> {
            reader.nextNull()
            null
        }
        else -> {
            reader.skipValue()
            null
        }
    }

    /**
     * Reads exactly one stream object, from BEGIN_OBJECT to END_OBJECT, so the caller's loop
     * resumes at the next element. Fields may come in any order, a repeated key overwrites the
     * earlier value, and unknown keys are skipped.
     */
    internal fun readLiveStreamObjectStreaming(
        reader: JsonReader,
        baseUrl: String,
        user: String,
        pass: String,
        categoryMap: Map<String, String>
    ): ChannelItem? {
        var streamId: Int? = null
        var rawName = ""
        var catId = ""
        var iconFromApi: String? = null
        var ext = "ts"
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "stream_id" -> streamId = readIntFromJsonReader(reader)
                "name" -> rawName = nextStringOrEmpty(reader)
                "category_id" -> catId = nextStringOrEmpty(reader)
                "stream_icon" -> {
                    val s = nextStringOrEmpty(reader)
                    // An icon that does not start with http, including an empty one, becomes null.
                    iconFromApi = if (s.startsWith("http", true)) s else null
                }
                "container_extension" -> {
                    val e = nextStringOrEmpty(reader).trim().trimStart('.')
                    ext = e.ifEmpty { "ts" }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Without a stream_id the object is still consumed but yields no item.
        val sid = streamId ?: return null
        val groupName = categoryMap[catId] ?: "Uncategorized"
        // A blank name becomes, for stream_id 42, "Ch 42".
        val displayName = rawName.trim().let { n -> if (n.isEmpty()) "Ch $sid" else n }
        // Stream 42 gets id "xt_42", and the same number is kept as text in xtreamStreamId.
        return ChannelItem(
            id = "xt_$sid",
            name = displayName,
            group = groupName,
            url = liveStreamUrl(baseUrl, user, pass, sid, ext),
            logoUri = iconFromApi,
            xtreamStreamId = sid.toString()
        )
    }

    /** Reads only `stream_id` and `container_extension` of one live stream object and returns its URL. */
    private fun readLiveStreamProbeFields(
        reader: JsonReader,
        baseUrl: String,
        user: String,
        pass: String
    ): String? {
        // Skips name, category and icon but applies the same ts default and the same
        // liveStreamUrl, so a probe URL matches the url the full reader builds for the same
        // object.
        reader.beginObject()
        var streamId: Int? = null
        var ext = "ts"
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "stream_id" -> streamId = readIntFromJsonReader(reader)
                "container_extension" -> {
                    val e = nextStringOrEmpty(reader).trim().trimStart('.')
                    ext = e.ifEmpty { "ts" }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        val sid = streamId ?: return null
        return liveStreamUrl(baseUrl, user, pass, sid, ext)
    }

    private fun readVodStreamObjectStreaming(
        reader: JsonReader,
        baseUrl: String,
        user: String,
        pass: String,
        categoryMap: Map<String, String>
    ): ChannelItem? {
        var streamId: Int? = null
        var rawName = ""
        var catId = ""
        var cover: String? = null
        var streamIcon: String? = null
        var ext = "mkv"
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "stream_id" -> streamId = readIntFromJsonReader(reader)
                "name" -> rawName = nextStringOrEmpty(reader)
                "category_id" -> catId = nextStringOrEmpty(reader)
                "cover" -> {
                    val s = nextStringOrEmpty(reader)
                    if (s.startsWith("http", true)) cover = s
                }
                "stream_icon" -> {
                    val s = nextStringOrEmpty(reader)
                    if (s.startsWith("http", true)) streamIcon = s
                }
                "container_extension" -> {
                    val e = nextStringOrEmpty(reader).trim().trimStart('.')
                    ext = e.ifEmpty { "mkv" }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        val sid = streamId ?: return null
        val name = rawName.trim().let { n -> if (n.isEmpty()) "VOD $sid" else n }
        val groupName = categoryMap[catId] ?: "Uncategorized"
        // stream_icon is preferred over cover when both start with http.
        val logo = streamIcon ?: cover
        return ChannelItem(
            id = "xt_vod_$sid",
            name = name,
            group = groupName,
            url = vodStreamUrl(baseUrl, user, pass, sid, ext),
            logoUri = logo,
            xtreamStreamId = sid.toString()
        )
    }

    internal fun readSeriesEntryObjectStreaming(
        reader: JsonReader,
        categoryMap: Map<String, String>
    ): ChannelItem? {
        var sidRaw: String? = null
        var idFallback: String? = null
        var rawName = ""
        var catId = ""
        var cover: String? = null
        var coverBig: String? = null
        var streamIcon: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "series_id" -> sidRaw = when (reader.peek()) {
                    JsonToken.STRING -> reader.nextString().trim().ifEmpty { null }
                    JsonToken.NUMBER -> reader.nextLong().toString()
                    else -> {
                        reader.skipValue()
                        null
                    }
                }
                "id" -> if (idFallback == null) {
                    idFallback = when (reader.peek()) {
                        JsonToken.STRING -> reader.nextString().trim().ifEmpty { null }
                        JsonToken.NUMBER -> reader.nextLong().toString()
                        else -> {
                            reader.skipValue()
                            null
                        }
                    }
                } else {
                    reader.skipValue()
                }
                "name" -> rawName = nextStringOrEmpty(reader)
                "category_id" -> catId = nextStringOrEmpty(reader)
                "cover" -> {
                    val s = nextStringOrEmpty(reader)
                    if (s.startsWith("http", true)) cover = s
                }
                "cover_big" -> {
                    val s = nextStringOrEmpty(reader)
                    if (s.startsWith("http", true)) coverBig = s
                }
                "stream_icon" -> {
                    val s = nextStringOrEmpty(reader)
                    if (s.startsWith("http", true)) streamIcon = s
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // For example, series_id 55 gives "55". With no series_id but id "55" the result is the
        // same. With neither, the object is dropped.
        val sid = sidRaw ?: idFallback ?: return null
        val name = rawName.trim().let { n -> if (n.isEmpty()) "Series $sid" else n }
        val groupName = categoryMap[catId] ?: "Uncategorized"
        // Logo preference is cover, then cover_big, then stream_icon, each kept only if it starts
        // with http.
        val logo = cover ?: coverBig ?: streamIcon
        // The url is a custom "xtream-series:" value carrying the id, not a stream address;
        // episode addresses come from fetchSeriesEpisodes. Both xtreamStreamId and xtreamSeriesId
        // hold the series id.
        return ChannelItem(
            id = "xt_ser_$sid",
            name = name,
            group = groupName,
            url = "xtream-series:$sid",
            logoUri = logo,
            xtreamStreamId = sid,
            xtreamSeriesId = sid
        )
    }
}
