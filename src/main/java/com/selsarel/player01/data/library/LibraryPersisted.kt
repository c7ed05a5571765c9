/*
 * Holds one snapshot of the library browser's stored settings, as
 * LibraryBrowsePreferences.readInitial builds it after decoding, clamping tabs and running the
 * schema migration.
 */
package com.selsarel.player01.data.library

data class LibraryPersisted(
    val favorites: Set<String>,
    val bouquetOrder: List<String>,
    val vodCategoryOrder: List<String>,
    val seriesCategoryOrder: List<String>,
    val liveChannelOrders: Map<String, List<String>>,
    val mainTab: Int,
    val liveTab: Int,
    val channelsSubMode: Int,
    val lastChannelId: String,
    val recentChannelIds: List<String>,
    val parentalEnabled: Boolean,
    val pinHash: String,
    val adultUnlockUntil: Long,
    val rtlLayout: Boolean,
)
