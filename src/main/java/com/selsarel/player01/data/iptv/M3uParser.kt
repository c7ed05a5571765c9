package com.selsarel.player01.data.iptv

import com.selsarel.player01.data.library.ChannelItem

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.security.MessageDigest
import java.util.regex.Pattern

/**
 * M3U 파서를 구현하는 객체입니다.
 * EXTINF 라인을 파싱하여 ChannelItem 객체로 변환합니다.
 */
object M3uParser {

    /**
     * M3U 파일 내용을 파싱하여 ChannelItem 리스트로 반환합니다.
     */
    fun parse(text: String): List<ChannelItem> {
        // The byte order mark is removed after trim(), because trim() does not treat U+FEFF as
        // whitespace; it is stripped only when it is the very first character.
        val lines: List<String> = text.trim()
            .removePrefix("\uFEFF")
            .lines()
            .map { it.trim() }
            .filter { it.isNotEmpty() }

        // 대략적인 크기로 ArrayList 용량을 미리 할당합니다.
        val initialCapacityHint = (lines.size / 2).coerceAtLeast(256)
        val out = ArrayList<ChannelItem>(initialCapacityHint)
        
        // 현재 파싱 중인 채널의 정보를 저장하는 상태 변수들입니다.
        var title: String? = null
        var group: String? = null
        var logo: String? = null
        var epgId: String? = null

        for (line in lines) {
            val prefix = "#EXTINF"
            if (line.startsWith(prefix, ignoreCase = true)) {
                // #EXTINF 라인을 만나면 메타데이터를 추출합니다.
                title = extractName(line)
                // Fields from the latest #EXTINF wait here until a stream line uses them or they
                // are reset.
                group = extractAttr(line, "group-title") ?: "Uncategorized"
                logo = extractAttr(line, "tvg-logo")
                epgId = extractAttr(line, "tvg-id")?.takeIf { it.isNotBlank() }
                continue
            }
            // 주석 등 다른 태그는 건너뜁니다.
            if (line.startsWith("#")) continue

            // URL 라인을 만나면 수집된 메타데이터로 ChannelItem을 생성합니다.
            val isHttp = line.startsWith("http://", ignoreCase = true) ||
                line.startsWith("https://", ignoreCase = true)
            if (isHttp) {
                // A blank or missing title becomes "Live", so a URL with no #EXTINF before it
                // still yields a channel.
                val chTitle = if (title.isNullOrBlank()) "Live" else title
                val chGroup = if (group.isNullOrBlank()) "Uncategorized" else group
                // URL과 제목을 기반으로 고유 ID를 생성합니다.
                val id = "m3u_${sha1Short(line + chTitle)}"
                
                out.add(
                    ChannelItem(
                        id = id,
                        title = chTitle,
                        groupTitle = chGroup,
                        streamUrl = line,
                        logoUrl = logo?.takeIf { it.isNotBlank() },
                        epgId = epgId
                    )
                )
            }
            // 현재 채널 처리 후 상태 변수를 초기화합니다.
            title = null
            group = null
            logo = null
            epgId = null
        }
        return out
    }

    /**
     * 전체 문자열을 만들지 않고 [java.io.BufferedReader]로 순차 파싱합니다.
     */
    fun parseBufferedReader(reader: BufferedReader): List<ChannelItem> {
        // Fixed starting capacity, since the line count is unknown while streaming.
        val out = ArrayList<ChannelItem>(8192)
        var title: String? = null
        var group: String? = null
        var logo: String? = null
        var epgId: String? = null
        var firstNonEmpty = true

        while (true) {
            val rawLine = reader.readLine() ?: break
            val trimmed = rawLine.trim()
            if (trimmed.isEmpty()) continue
            // Only the first non-empty line may carry the BOM; it is trimmed again in case
            // whitespace followed the BOM.
            val line = if (firstNonEmpty) {
                firstNonEmpty = false
                trimmed.removePrefix("\uFEFF").trim()
            } else {
                trimmed
            }
            if (line.isEmpty()) continue

            if (line.startsWith("#EXTINF", ignoreCase = true)) {
                title = extractName(line)
                group = extractAttr(line, "group-title") ?: "Uncategorized"
                logo = extractAttr(line, "tvg-logo")
                epgId = extractAttr(line, "tvg-id")?.takeIf { it.isNotBlank() }
                continue
            }
            if (line.startsWith("#")) continue

            val isHttp = line.startsWith("http://", ignoreCase = true) ||
                line.startsWith("https://", ignoreCase = true)
            if (isHttp) {
                val chTitle = if (title.isNullOrBlank()) "Live" else title
                val chGroup = if (group.isNullOrBlank()) "Uncategorized" else group
                val id = "m3u_${sha1Short(line + chTitle)}"
                out.add(
                    ChannelItem(
                        id = id,
                        title = chTitle,
                        groupTitle = chGroup,
                        streamUrl = line,
                        logoUrl = logo?.takeIf { it.isNotBlank() },
                        epgId = epgId
                    )
                )
            }
            title = null
            group = null
            logo = null
            epgId = null
        }
        return out
    }

    /** UTF-8 스트림을 [InputStreamReader] + [BufferedReader]로 한 번만 읽어 파싱합니다. */
    fun parseUtf8Stream(input: InputStream): List<ChannelItem> =
        BufferedReader(InputStreamReader(input, Charsets.UTF_8), READER_BUFFER_CHARS).use { reader ->
            parseBufferedReader(reader)
        }

    /** 기본 버퍼보다 큰 읽기 버퍼 크기(문자 수). */
    private const val READER_BUFFER_CHARS = 128 * 1024

    /**
     * 속성을 추출합니다 (예: tvg-logo="...", group-title="..." 또는 single quotes).
     */
    private fun extractAttr(s: String, name: String): String? {
        // The name is quoted so it is matched literally.
        val prefix = Pattern.quote(name)
        // 1. 큰따옴표(") 기반 추출 시도
        Regex("$prefix\\s*=\\s*\"([^\"]*)\"")
            .find(s)
            ?.groupValues
            ?.getOrNull(1)
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?.let { return it }

        // 2. 작은따옴표(') 기반 추출 시도
        Regex("$prefix\\s*=\\s*'([^']*)'")
            .find(s)
            ?.groupValues
            ?.getOrNull(1)
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?.let { return it }

        return null
    }

    /**
     * #EXTINF 라인에서 채널 이름을 추출합니다. (쉼표 뒤의 텍스트)
     */
    private fun extractName(s: String): String {
        // For "#EXTINF:-1 group-title=\"A, B\",News", the text after the first comma outside quoted
        // attribute values gives "News". If quotes don't close, the first comma is used.
        var quote: Char? = null
        val idx = s.indexOfFirst { c ->
            if (quote == null && (c == '"' || c == '\'')) quote = c else if (c == quote) quote = null
            quote == null && c == ','
        }.takeIf { it >= 0 } ?: s.indexOf(',')
        if (idx >= 0 && idx < s.lastIndex) return s.substring(idx + 1).trim()
        // With no comma, or a trailing comma, the case-sensitive "#EXTINF:" prefix is dropped and
        // the rest is used as the name.
        return s.removePrefix("#EXTINF:").trim()
    }

    /**
     * 문자열의 SHA-1 해시 값 중 앞부분 8바이트만 16진수 문자열로 반환합니다.
     * 고유 ID 생성을 위해 사용됩니다.
     */
    private fun sha1Short(s: String): String {
        val d = MessageDigest.getInstance("SHA-1").digest(s.toByteArray(Charsets.UTF_8))
        // Eight digest bytes become 16 lowercase hex characters, with each byte zero-padded to two
        // digits.
        return d.take(8).joinToString("") { "%02x".format(it) }
    }

    /** The per-byte step of [sha1Short]: two lowercase hex digits. */
    fun toHexByte(byte: Byte): String = "%02x".format(byte)
}
