package com.selsarel.player01.data.library

import org.json.JSONArray
import org.json.JSONObject

internal fun encodeOrderedStringList(items: List<String>): String = JSONArray().apply { items.forEach { put(it) } }.toString()

internal fun decodeOrderedStringList(raw: String): List<String> {
    val s = raw.trim()
    // Text starting with "[" is read as a JSON array, and a parse failure gives an empty list
    // rather than falling back to pipe splitting.
    if (s.startsWith("[")) {
        return try {
            val arr = JSONArray(s)
            buildList(arr.length()) { for (i in 0 until arr.length()) add(arr.getString(i)) }
        } catch (_: Exception) {
            emptyList()
        }
    }
    // Pipe form: " a | b ||c" gives [a, b, c], with blank entries dropped.
    return raw.split("|").map { it.trim() }.filter { it.isNotEmpty() }
}

internal fun encodeLiveChannelOrders(map: Map<String, List<String>>): String =
    JSONObject().apply {
        map.forEach { (category, ids) -> put(category, JSONArray().apply { ids.forEach { put(it) } }) }
    }.toString()

internal fun decodeLiveChannelOrders(raw: String): Map<String, List<String>> {
    if (raw.isBlank()) return emptyMap()
    // Any bad entry, such as a non-array value, empties the whole map, not just that category.
    return try {
        val o = JSONObject(raw)
        buildMap {
            val it = o.keys()
            while (it.hasNext()) {
                val k = it.next()
                val arr = o.getJSONArray(k)
                put(k, List(arr.length()) { i -> arr.getString(i) })
            }
        }
    } catch (_: Exception) {
        emptyMap()
    }
}
