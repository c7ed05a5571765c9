/*
 * Builds the series list the same two-step way as the live channels: series categories go into an
 * id-to-name map, then the get_series array is streamed object by object through
 * readSeriesEntryObjectStreaming. Unlike the live path, failures here do not throw. A bad status,
 * a missing body or an unparseable categories reply returns an empty list, so a categories failure
 * also discards the series. The collected entries pass through PlaylistMerger.mergeDedupe before
 * being returned.
 */
package com.selsarel.player01.data.iptv

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.selsarel.player01.data.library.ChannelItem
import java.io.InputStreamReader

internal suspend fun fetchSeriesEntries(
    baseUrl: String,
    xtreamClient: XtreamClient,
    user: String,
    pass: String,
): List<ChannelItem> {
    val base = baseUrl.trim().trim('/')
    val seriesCatNameById = LinkedHashMap<String, String>()
    val seriesCatUrl = xtreamClient.playerApiUrl(base, user, pass, "get_series_categories")
    val seriesCatReq = okhttp3.Request.Builder()
        .url(seriesCatUrl)
        .header(
            "User-Agent",
            "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36",
        )
        .header("Accept", "*/*")
        .build()
    xtreamClient.client.newCall(seriesCatReq).execute().use { resp ->
        if (!resp.isSuccessful) return emptyList()
        val body = resp.body?.string().orEmpty()
        // parseBodyAsJsonArray is wrapped here, so any exception it throws ends in an empty list
        // rather than propagating.
        val arr = runCatching { xtreamClient.parseBodyAsJsonArray(body, "get_series_categories") }.getOrNull() ?: return emptyList()
        for (el in arr) {
            if (!el.isJsonObject) continue
            val o = el.asJsonObject
            val id = xtreamClient.jsonElementToString(o["category_id"])
            // As with live categories, a duplicate id keeps its first position but takes the last
            // name.
            if (id.isEmpty()) continue
            val name = xtreamClient.jsonElementToString(o["category_name"]).ifEmpty { id }
            seriesCatNameById[id] = name
        }
    }

    val seriesUrl = xtreamClient.playerApiUrl(base, user, pass, "get_series")
    val seriesReq = okhttp3.Request.Builder()
        .url(seriesUrl)
        .header(
            "User-Agent",
            "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36",
        )
        .header("Accept", "*/*")
        .build()
    val out = ArrayList<ChannelItem>(8_192)
    xtreamClient.client.newCall(seriesReq).execute().use { resp ->
        if (!resp.isSuccessful) return emptyList()
        val responseBody = resp.body ?: return emptyList()
        // A failing stream keeps the entries parsed so far.
        runCatching {
            responseBody.byteStream().use { inputStream ->
                JsonReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { reader ->
                    xtreamClient.openTopJsonArray(reader, "get_series")
                    while (reader.hasNext()) {
                        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                            xtreamClient.readSeriesEntryObjectStreaming(reader, seriesCatNameById)?.let { out.add(it) }
                        } else {
                            reader.skipValue()
                        }
                    }
                    // A body cut short that fails here at endArray is caught by the same
                    // runCatching.
                    reader.endArray()
                }
            }
        }
    }
    // Dedupe runs on whatever was collected, including the partial list from a failed stream.
    return PlaylistMerger.mergeDedupe(out)
}
