/*
 * Keeps the live channel list, plus separate VOD and series lists, in one process-wide in-memory
 * store, with every state read and write done under a single lock so callers get consistent
 * results. setPlaylist replaces the live list and rebuilds the id map and group order in the same
 * step, setVodAndSeries replaces the other two lists, and clearPlaylist empties all of them. Each
 * write bumps generation counters that can be read without the lock to notice a change. The query
 * methods filter, page, search or group the live list, and a keyword scan picks out sports
 * channels.
 */
package com.selsarel.player01.data.iptv

import com.selsarel.player01.data.library.ChannelItem
import java.util.Locale
import kotlin.math.min

/** Snapshot of the currently active playlist (live M3U/Xtream load). VOD/series are set via [setVodAndSeries]. */
object IptvChannelRegistry {

    /**
     * One monitor guards all five state fields below, so a reader never sees channels and idMap
     * taken from different playlists.
     */
    private val lock = Any()
    private var channels: List<ChannelItem> = emptyList()
    /**
     * Built with associateBy, so with duplicate ids the last item wins here, while
     * indexOfChannelId scans channels and returns the first match.
     */
    private var idMap: Map<String, ChannelItem> = emptyMap()
    /**
     * Distinct groups in order of first appearance, e.g. groups News, Sports, News give [News,
     * Sports].
     */
    private var groupOrder: List<String> = emptyList()
    private var vodChannels: List<ChannelItem> = emptyList()
    private var seriesEntries: List<ChannelItem> = emptyList()

    @Volatile
    var livePlaylistGeneration: Int = 0
        private set

    @Volatile
    var loadGeneration: Int = 0
        private set

    fun setPlaylist(items: List<ChannelItem>) {
        synchronized(lock) {
            channels = items
            idMap = items.associateBy { it.id }
            groupOrder = items.map { it.group }.distinct()
            livePlaylistGeneration++
            loadGeneration++
        }
    }

    fun setVodAndSeries(vod: List<ChannelItem>, series: List<ChannelItem>) {
        synchronized(lock) {
            vodChannels = vod
            seriesEntries = series
            loadGeneration++
        }
    }

    fun vodItemCount(): Int = synchronized(lock) { vodChannels.size }

    fun vodGroupOrder(): List<String> = synchronized(lock) { vodChannels.map { it.group }.distinct() }

    fun vodGroupNamesSorted(): List<String> = synchronized(lock) {
        if (vodChannels.isEmpty()) return emptyList()
        // A HashSet removes duplicates, then the names are sorted in natural String order, which
        // is case-sensitive, so "Zed" sorts before "apple".
        vodChannels.mapTo(HashSet()) { it.group }.toMutableList().also { it.sort() }
    }

    fun seriesItemCount(): Int = synchronized(lock) { seriesEntries.size }

    fun seriesGroupOrder(): List<String> = synchronized(lock) { seriesEntries.map { it.group }.distinct() }

    fun seriesGroupNamesSorted(): List<String> = synchronized(lock) {
        if (seriesEntries.isEmpty()) return emptyList()
        seriesEntries.mapTo(HashSet()) { it.group }.toMutableList().also { it.sort() }
    }

    fun vodInGroupSorted(group: String): List<ChannelItem> = synchronized(lock) {
        if (vodChannels.isEmpty()) return emptyList()
        // Lowercasing with Locale.ROOT keeps the order independent of the device locale, and the
        // stable sort keeps list order for names that compare equal.
        vodChannels.filter { it.group == group }.sortedBy { it.name.lowercase(Locale.ROOT) }
    }

    fun seriesInGroupSorted(group: String): List<ChannelItem> = synchronized(lock) {
        if (seriesEntries.isEmpty()) return emptyList()
        seriesEntries.filter { it.group == group }.sortedBy { it.name.lowercase(Locale.ROOT) }
    }

    /**
     * Returns a copy, so the caller's list does not share storage with the stored one.
     */
    fun vodChannelsSnapshot(): List<ChannelItem> = synchronized(lock) { vodChannels.toList() }

    fun seriesEntriesSnapshot(): List<ChannelItem> = synchronized(lock) { seriesEntries.toList() }

    fun clearPlaylist() {
        synchronized(lock) {
            channels = emptyList()
            idMap = emptyMap()
            groupOrder = emptyList()
            vodChannels = emptyList()
            seriesEntries = emptyList()
            livePlaylistGeneration++
            loadGeneration++
        }
    }

    fun isPlaylistMode(): Boolean = synchronized(lock) { channels.isNotEmpty() }

    fun totalCount(): Int = synchronized(lock) { channels.size }

    fun byId(id: String): ChannelItem? = synchronized(lock) {
        if (channels.isEmpty()) return null
        idMap[id]
    }

    fun indexOfChannelId(id: String): Int = synchronized(lock) {
        channels.indexOfFirst { it.id == id }
    }

    fun channelAt(position: Int): ChannelItem? = synchronized(lock) {
        channels.getOrNull(position)
    }

    /**
     * The end index is clamped to the list size, e.g. 25 channels with offset 20 and limit 10 give
     * items 20 to 24; toList copies because subList is only a view.
     */
    fun page(offset: Int, limit: Int): List<ChannelItem> = synchronized(lock) {
        if (channels.isEmpty() || offset >= channels.size) return emptyList()
        channels.subList(offset, min(offset + limit, channels.size)).toList()
    }

    fun allChannelsInGroup(group: String): List<ChannelItem> = synchronized(lock) {
        if (channels.isEmpty()) return emptyList()
        channels.filter { it.group == group }
    }

    fun allStreamUrlsDistinct(): List<String> = synchronized(lock) {
        if (channels.isEmpty()) return emptyList()
        channels.map { it.streamUrl }.distinct()
    }

    /**
     * The query is normalised before the lock is taken, so a blank query returns at once without
     * locking.
     */
    fun search(query: String, limit: Int): List<ChannelItem> {
        val q = query.trim().lowercase(Locale.ROOT)
        if (q.isEmpty()) return emptyList()
        synchronized(lock) {
            if (channels.isEmpty()) return emptyList()
            // Because the sequence is lazy, take stops the scan as soon as limit matches have been
            // found.
            return channels.asSequence()
                .filter { it.name.lowercase(Locale.ROOT).contains(q) || it.group.lowercase(Locale.ROOT).contains(q) }
                .take(limit)
                .toList()
        }
    }

    /** The test [search] applies to each channel; [query] is already trimmed and lowercased. */
    fun matchesQuery(query: String, item: ChannelItem): Boolean =
        item.name.lowercase(Locale.ROOT).contains(query) || item.group.lowercase(Locale.ROOT).contains(query)

    /** The test [allChannelsInGroup] applies to each channel. */
    fun matchesGroup(group: String, item: ChannelItem): Boolean = item.group == group

    fun channelsInCategory(category: String, limit: Int): List<ChannelItem> = synchronized(lock) {
        if (channels.isEmpty()) return emptyList()
        // Uses exact group equality and, like search, stops scanning once limit items are
        // collected.
        channels.asSequence().filter { it.group == category }.take(limit).toList()
    }

    fun findByStreamUrl(url: String): ChannelItem? = synchronized(lock) {
        if (url.isBlank()) return null
        // Returns the first channel in playlist order whose URL is exactly equal; a blank URL
        // returns null before any scan.
        channels.firstOrNull { it.streamUrl == url }
    }

    fun currentGroupOrder(): List<String> = synchronized(lock) { groupOrder.toList() }

    /**
     * groupBy returns a LinkedHashMap, so keys follow first appearance and each group keeps
     * playlist order.
     */
    fun currentChannelsByGroup(): Map<String, List<ChannelItem>> = synchronized(lock) { channels.groupBy { it.group } }

    /**
     * Lowercase sports-related tokens searched for in a channel's lowercased `group` + `name`:
     * broadcasters, leagues, competitions and sport words.
     */
    private val SPORTS_KEYWORDS: List<String> = listOf(
        "sport", "sports", "sportive", "спорт", "football", "soccer", "futbol", "futebol",
        "calcio", "basket", "nba", "nfl", "nhl", "mlb", "rugby", "cricket", "tennis",
        "golf", "volley", "handball", "hockey", "ufc", "mma", "boxing", "fight",
        "wrestling", "f1", "formula", "motogp", "nascar", "racing",
        "bein", "beout", "espn", "supersport", "eurosp", "arena sport", "premier",
        "champions", "ligue", "bundes", "serie a", "laliga", "world cup", "euro 20",
        "copa", "afc", "uefa", "fifa", "olympic", "stadium", "goal",
        "dazn", "tnt sports", "sky sport", "sky sports",
        "eleven sports", "elevensports", "sport tv", "sport1", "sport 1",
        "sport2", "sport 2", "sportsnet", "nbcsn", "mls", "wwe"
    )

    /**
     * The space joins group and name, so a keyword can span both, e.g. group "Sky" and name
     * "Sports 1" give "sky sports 1", which matches "sky sports".
     */
    private fun haystack(item: ChannelItem): String =
        (item.group.lowercase(Locale.ROOT) + " " + item.name.lowercase(Locale.ROOT))

    /**
     * Sports-related channels from the live playlist, in playlist order.
     *
     * The optional [extraKeywords] are lowercased, trimmed and, if not empty, added to the
     * built-in keyword list.
     */
    fun sportsChannels(extraKeywords: Collection<String> = emptyList()): List<ChannelItem> = synchronized(lock) {
        if (channels.isEmpty()) return emptyList()
        // An input such as "  Darts " becomes "darts", while blank entries are dropped.
        val extras = extraKeywords.asSequence()
            .map { it.lowercase(Locale.ROOT).trim() }
            .filter { it.isNotEmpty() }
            .toList()
        val keywords = if (extras.isEmpty()) SPORTS_KEYWORDS else SPORTS_KEYWORDS + extras
        channels.filter { ch ->
            val h = haystack(ch)
            // The match is by substring, so short tokens such as "f1" or "goal" also match inside
            // longer words.
            keywords.any { kw -> h.contains(kw) }
        }
    }
}
