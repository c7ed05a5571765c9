package com.selsarel.player01.data.iptv

import com.selsarel.player01.data.library.ChannelItem

/**
 * 채널 리스트에서 중복을 제거하는 유틸리티 객체입니다.
 */
object PlaylistMerger {
    /**
     * 스트리밍 URL을 기준으로 중복된 항목을 제거합니다.
     */
    fun mergeDedupe(channels: List<ChannelItem>): List<ChannelItem> {
        // 이미 확인된 URL을 저장하기 위한 집합입니다.
        val seen = LinkedHashSet<String>()
        // Pre-sizing is capped at 65536 so that very large inputs do not over-allocate up front.
        val out = ArrayList<ChannelItem>(channels.size.coerceAtMost(65536))
        for (c in channels) {
            val key = normalizeStreamKey(c.streamUrl)
            if (key.isEmpty()) continue
            // The first occurrence of each key wins, and input order is kept.
            if (seen.add(key)) out.add(c)
        }
        return out
    }

    /**
     * The whole URL is lowercased, so URLs differing only in case count as duplicates.
     */
    fun normalizeStreamKey(url: String): String =
        url.trim().lowercase()
}
