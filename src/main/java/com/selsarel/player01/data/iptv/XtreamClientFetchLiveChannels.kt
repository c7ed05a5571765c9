/*
 * Builds the live channel list in two requests. The live categories are read first into an
 * id-to-name map, then the live streams array is parsed token by token and each object is turned
 * into a ChannelItem using that map. The category step must finish first because the stream reader
 * receives the completed map. Any non-successful response, and a missing streams body, throws
 * IllegalStateException, so no partial list is returned on those paths.
 */
package com.selsarel.player01.data.iptv

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.selsarel.player01.data.library.ChannelItem
import java.io.InputStreamReader

internal suspend fun fetchLiveChannels(
    baseUrl: String,
    xtreamClient: XtreamClient,
    user: String,
    pass: String,
): ArrayList<ChannelItem> {
    val base = baseUrl.trim().trim('/')
    val catNameById = LinkedHashMap<String, String>()
    val catUrl = xtreamClient.playerApiUrl(base, user, pass, "get_live_categories")
    val catReq = okhttp3.Request.Builder()
        .url(catUrl)
        .header(
            "User-Agent",
            "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36",
        )
        .header("Accept", "*/*")
        .build()
    xtreamClient.client.newCall(catReq).execute().use { resp ->
        if (!resp.isSuccessful) throw IllegalStateException("Xtream categories HTTP ${resp.code}")
        val body = resp.body?.string().orEmpty()
        for (el in xtreamClient.parseBodyAsJsonArray(body, "get_live_categories")) {
            if (!el.isJsonObject) continue
            val o = el.asJsonObject
            val id = xtreamClient.jsonElementToString(o["category_id"])
            // Categories without an id are dropped. A missing name falls back to the id, and a
            // repeated id keeps its first position but takes the later name.
            if (id.isEmpty()) continue
            val name = xtreamClient.jsonElementToString(o["category_name"]).ifEmpty { id }
            catNameById[id] = name
        }
    }

    val url = xtreamClient.playerApiUrl(base, user, pass, "get_live_streams")
    val req = okhttp3.Request.Builder()
        .url(url)
        .header(
            "User-Agent",
            "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36",
        )
        .header("Accept", "*/*")
        .build()

    val out = ArrayList<ChannelItem>(16_384)
    xtreamClient.client.newCall(req).execute().use { resp ->
        if (!resp.isSuccessful) throw IllegalStateException("Xtream streams HTTP ${resp.code}")
        val stream = resp.body?.byteStream()
            ?: throw IllegalStateException("Xtream streams: empty body")
        // The streams reply is read incrementally rather than as one string, so a very large array
        // is never held in memory as text.
        stream.use { inputStream ->
            JsonReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { reader ->
                xtreamClient.openTopJsonArray(reader, "get_live_streams")
                // The loop and the closing endArray expect the reader to be inside the top-level
                // array. Elements that are not objects are skipped, and objects for which the
                // reader returns null are left out.
                while (reader.hasNext()) {
                    if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                        // The object reader must consume the whole object, or the next peek would
                        // land on its fields.
                        xtreamClient.readLiveStreamObjectStreaming(reader, base, user, pass, catNameById)
                            ?.let { out.add(it) }
                    } else {
                        reader.skipValue()
                    }
                }
                reader.endArray()
            }
        }
    }
    return out
}
