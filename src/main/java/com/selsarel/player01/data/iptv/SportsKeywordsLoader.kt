package com.selsarel.player01.data.iptv

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.io.File

/**
 * 스포츠 관련 키워드를 로드하는 객체입니다.
 * 파일(sports_keywords.json)에서 키워드 리스트를 가져오며, 없거나 읽을 수 없으면 빈 리스트를 반환합니다.
 */
object SportsKeywordsLoader {
    private const val FILE_NAME = "sports_keywords.json"
    private val gson = Gson()

    /**
     * 스포츠 키워드 리스트를 로드합니다.
     */
    fun load(context: Context): List<String> {
        val f = File(context.filesDir, FILE_NAME)
        if (!f.isFile) return emptyList()
        // Read and JSON errors, a non-object root, or a non-array "keywords" value all give an
        // empty list.
        return runCatching {
            val o = gson.fromJson(f.readText(), JsonObject::class.java) ?: return@runCatching emptyList()
            val arr = o.getAsJsonArray("keywords") ?: return@runCatching emptyList()
            // Elements that are not strings are skipped, and keywords are lowercased for matching.
            arr.mapNotNull { runCatching { it.asString }.getOrNull() }
                .map { it.trim().lowercase() }
                .filter { it.isNotEmpty() }
        }.getOrDefault(emptyList())
    }
}
