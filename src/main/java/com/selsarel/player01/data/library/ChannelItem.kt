package com.selsarel.player01.data.library

/**
 * Only id, name, group and streamUrl are required; the rest default to null.
 */
data class ChannelItem(
    val id: String,
    val name: String,
    val group: String,
    val streamUrl: String,
    val logoUrl: String? = null,
    val tvgId: String? = null,
    val xtreamSeriesId: String? = null,
    val xtreamStreamId: String? = null,
)
