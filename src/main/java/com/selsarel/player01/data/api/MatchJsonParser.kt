/*
 * Turns a raw JSON string into UI matches without throwing: malformed input or a root that is not
 * an array yields an empty list.
 */
package com.selsarel.player01.data.api

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.selsarel.player01.LiveMatchUi

internal object MatchJsonParser {
    private val gson = Gson()

    fun parseMatchArray(json: String): List<LiveMatchUi> =
        runCatching {
            val root = JsonParser.parseString(json.trim())
            // The return exits parseMatchArray directly, because runCatching's lambda is inlined.
            if (!root.isJsonArray) return emptyList()
            val array = gson.fromJson(root, Array<MatchDto>::class.java) ?: return emptyList()
            array.map { it.toLiveMatchUi() }
        }.getOrDefault(emptyList())
}
