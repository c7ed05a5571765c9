package com.selsarel.player01.data.iptv

import java.util.UUID

/**
 * 플레이리스트 URL 한 줄에 대한 정보를 담는 데이터 클래스입니다.
 * 각 줄은 고유한 식별자(id) 및 추가 시각(addedAtEpochMs)을 가집니다.
 */
data class PlaylistUrlLine(
    val id: String = UUID.randomUUID().toString(),
    val url: String,
    val addedAtEpochMs: Long = System.currentTimeMillis(),
    val expiryText: String? = null
) {
    /** A new line (fresh id) added at [addedAtMs]. */
    constructor(url: String, addedAtMs: Long) : this(url = url, addedAtEpochMs = addedAtMs)
}
