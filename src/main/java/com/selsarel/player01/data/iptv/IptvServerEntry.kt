/*
 * Holds one IPTV source profile and converts it to and from IptvCredentials, keeping the list in
 * playlistLines consistent with the older m3uUrl field plus the newline-separated
 * extraM3uUrlsText. toCredentials and syncLegacyM3uFieldsFromLines both start from
 * withMigratedPlaylistLines, so an entry that has only the text fields gets its lines built in the
 * returned copy. fromCredentials goes the other way: it deduplicates the URLs into lines and
 * rewrites the text fields from them. The line logic applies only to M3U_URL profiles; other modes
 * keep their fields as they are.
 */
package com.selsarel.player01.data.iptv

import java.util.UUID

/**
 * IPTV profili: bir Xtream ya da M3U kaynağı kaydı.
 */
data class IptvServerEntry(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val mode: IptvSourceMode,
    val m3uUrl: String = "",
    val xtreamBaseUrl: String = "",
    val xtreamUser: String = "",
    val xtreamPass: String = "",
    /** Ek M3U URL'leri, satır başına bir tane; `playlistLines` boşken göç için okunur. */
    val extraM3uUrlsText: String = "",
    /** M3U profillerinde birden fazla URL; etkin olan `activePlaylistLineId` ile seçilir. */
    val playlistLines: List<PlaylistUrlLine> = emptyList(),
    val activePlaylistLineId: String? = null,
    val lastHealthTotal: Int? = null,
    val lastHealthOk: Int? = null,
    val lastHealthFail: Int? = null,
    /** Son sağlık kontrolündeki canlı / VOD / dizi sayıları. */
    val lastHealthLiveCount: Int? = null,
    val lastHealthVodCount: Int? = null,
    val lastHealthSeriesCount: Int? = null,
    val lastHealthAtEpochMs: Long = 0L,
    /** Abonelik bitişi metni. */
    val subscriptionExpiryText: String? = null,
    /** Abonelik başlangıç metni. */
    val subscriptionStartText: String? = null,
    /** Son hata metni; yoksa null. */
    val lastError: String? = null,
    /** Canlı + VOD + dizi bağlantılarının tam yoklama sonuçları. */
    val fullLinkProbeOk: Int? = null,
    val fullLinkProbeFail: Int? = null,
    val fullLinkProbeTotal: Int? = null,
    val fullLinkProbeAtEpochMs: Long = 0L,
) {
    fun toCredentials(): IptvCredentials {
        val migrated = withMigratedPlaylistLines()
        // Non-M3U profiles pass every field through, including extraM3uUrlsText.
        if (migrated.mode != IptvSourceMode.M3U_URL) {
            return IptvCredentials(
                mode = migrated.mode,
                m3uUrl = migrated.m3uUrl,
                xtreamBaseUrl = migrated.xtreamBaseUrl,
                xtreamUser = migrated.xtreamUser,
                xtreamPass = migrated.xtreamPass,
                serverName = migrated.name,
                extraM3uUrlsText = migrated.extraM3uUrlsText,
            )
        }
        val lines = migrated.playlistLines
        // After migration the list can be empty only when m3uUrl and every extra line are blank,
        // so the text fields are passed on unchanged.
        if (lines.isEmpty()) {
            return IptvCredentials(
                mode = IptvSourceMode.M3U_URL,
                m3uUrl = migrated.m3uUrl,
                serverName = migrated.name,
                extraM3uUrlsText = migrated.extraM3uUrlsText,
            )
        }
        // Only the active line's URL is returned, and extra URLs are dropped. A stale id falls
        // back to the first line: with lines [a, b] and a missing id, the URL is a.
        val activeId = migrated.activePlaylistLineId ?: lines.first().id
        val line = lines.firstOrNull { it.id == activeId } ?: lines.first()
        return IptvCredentials(
            mode = IptvSourceMode.M3U_URL,
            m3uUrl = line.url,
            serverName = migrated.name,
        )
    }

    /** Eski profillerde metin listesini `playlistLines`'a taşır; varsa etkin satır kimliğini düzeltir. */
    fun withMigratedPlaylistLines(): IptvServerEntry {
        if (mode != IptvSourceMode.M3U_URL) return this
        if (playlistLines.isNotEmpty()) {
            // A stored id is kept only if some line still has it. Otherwise the first line becomes
            // active, so later lookups by this id always find a line.
            val active = activePlaylistLineId?.takeIf { id -> playlistLines.any { it.id == id } }
                ?: playlistLines.first().id
            return copy(activePlaylistLineId = active)
        }
        // The primary URL goes first, then the extras in order. distinct keeps the first copy of
        // each, so m3uUrl "a" and extra text " a\nb\n\n" give [a, b].
        val ordered = buildList {
            val primary = m3uUrl.trim()
            if (primary.isNotEmpty()) add(primary)
            extraM3uUrlsText.lines().map { it.trim() }.filter { it.isNotEmpty() }.forEach { add(it) }
        }.distinct()
        if (ordered.isEmpty()) return this
        // Adding the index gives each line a distinct addedAtMs that rises in list order, even
        // within the same millisecond.
        val base = System.currentTimeMillis()
        val lines = ordered.mapIndexed { i, u ->
            PlaylistUrlLine(url = u, addedAtMs = base + i)
        }
        return copy(
            playlistLines = lines,
            activePlaylistLineId = lines.first().id,
        )
    }

    companion object {
        fun fromCredentials(c: IptvCredentials, id: String = UUID.randomUUID().toString()): IptvServerEntry {
            // LinkedHashSet drops duplicates but keeps insertion order, so the first URL seen
            // stays the primary one.
            val linkSet = LinkedHashSet<String>()
            // A whitespace-only m3uUrl is skipped. If it is blank, the first non-empty extra line
            // becomes the primary URL.
            if (!c.m3uUrl.isBlank()) {
                linkSet.add(c.m3uUrl.trim())
            }
            c.extraM3uUrlsText.lines()
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .forEach { linkSet.add(it) }
            val now = System.currentTimeMillis()
            // Lines are built only for M3U_URL. Any other mode gets no lines and a null active id.
            val lines = if (c.mode == IptvSourceMode.M3U_URL && linkSet.isNotEmpty()) {
                linkSet.mapIndexed { i, u ->
                    PlaylistUrlLine(url = u, addedAtMs = now + i)
                }
            } else {
                emptyList()
            }
            val active = lines.firstOrNull()?.id
            val primaryM3u = if (c.mode != IptvSourceMode.M3U_URL) {
                c.m3uUrl
            } else {
                // For M3U the stored fields are rebuilt from the deduplicated set. For example,
                // m3uUrl " a " and extras "b\na" give m3uUrl "a" and extra text "b".
                linkSet.firstOrNull().orEmpty()
            }
            return IptvServerEntry(
                id = id,
                name = c.resolvedServerName(),
                mode = c.mode,
                m3uUrl = primaryM3u,
                xtreamBaseUrl = c.xtreamBaseUrl,
                xtreamUser = c.xtreamUser,
                xtreamPass = c.xtreamPass,
                extraM3uUrlsText = if (c.mode != IptvSourceMode.M3U_URL) {
                    c.extraM3uUrlsText
                } else {
                    linkSet.drop(1).joinToString("\n")
                },
                playlistLines = lines,
                activePlaylistLineId = active,
            )
        }

        /** The steps [withMigratedPlaylistLines] and [syncLegacyM3uFieldsFromLines] take inline, as named members. */
        fun trimText(text: String): String = text.trim()

        /**
         * The test runs after trimming, so whitespace-only lines count as empty.
         */
        fun isNonEmptyText(text: String): Boolean = text.isNotEmpty()

        fun urlOf(line: PlaylistUrlLine): String = line.url

        /** The steps [fromCredentials] takes inline on each extra URL line, as named members. */
        fun trimCredentialText(text: String): String = text.trim()

        fun isNonEmptyCredentialText(text: String): Boolean = text.isNotEmpty()
    }

    /**
     * M3U profillerinde `m3uUrl` ve `extraM3uUrlsText` alanlarını `playlistLines`'tan yeniden doldurur:
     * etkin satır `m3uUrl` olur, kalanlar satır satır ek metne yazılır.
     * Etkin satır bulunamazsa listenin başı kullanılır.
     */
    fun syncLegacyM3uFieldsFromLines(): IptvServerEntry {
        val migrated = withMigratedPlaylistLines()
        // Non-M3U profiles, and M3U profiles with no URLs at all, come back as migration left
        // them.
        if (migrated.mode != IptvSourceMode.M3U_URL || migrated.playlistLines.isEmpty()) return migrated
        val activeId = migrated.activePlaylistLineId ?: migrated.playlistLines.first().id
        val active = migrated.playlistLines.firstOrNull { it.id == activeId } ?: migrated.playlistLines.first()
        // The rest keep their list order. Lines [a, b, c] with b active give m3uUrl b and extra
        // text "a\nc", so the text fields always name the active URL first.
        val rest = migrated.playlistLines.filter { it.id != active.id }.joinToString("\n") { it.url }
        return migrated.copy(m3uUrl = active.url, extraM3uUrlsText = rest)
    }
}
