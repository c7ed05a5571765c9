/*
 * Forwards channel lookups to IptvChannelRegistry with default limits of 2000 per category and 200
 * per search; a blank query returns an empty list without reaching the registry.
 */
package com.selsarel.player01.data.library

import com.selsarel.player01.data.iptv.IptvChannelRegistry

object ChannelCatalog {
    fun defaultBouquetOrder(): List<String> = IptvChannelRegistry.currentGroupOrder()

    fun channelsInCategory(category: String, max: Int = 2000): List<ChannelItem> =
        IptvChannelRegistry.channelsInCategory(category, max)

    fun byId(id: String): ChannelItem? = IptvChannelRegistry.byId(id)

    fun search(query: String, max: Int = 200): List<ChannelItem> {
        val q = query.trim()
        if (q.isEmpty()) return emptyList()
        return IptvChannelRegistry.search(q, max)
    }
}
