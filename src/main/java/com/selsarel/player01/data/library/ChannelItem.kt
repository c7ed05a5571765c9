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
) {
    /** The M3U parser's names: [title], [groupTitle] and [epgId] are [name], [group] and [tvgId]. */
    constructor(id: String, title: String, groupTitle: String, streamUrl: String, logoUrl: String?, epgId: String?) :
        this(id = id, name = title, group = groupTitle, streamUrl = streamUrl, logoUrl = logoUrl, tvgId = epgId)

    /** The Xtream client's names: [url] and [logoUri] are [streamUrl] and [logoUrl]. */
    constructor(
        id: String,
        name: String,
        group: String,
        url: String,
        logoUri: String?,
        xtreamStreamId: String?,
        xtreamSeriesId: String? = null,
    ) : this(
        id = id,
        name = name,
        group = group,
        streamUrl = url,
        logoUrl = logoUri,
        xtreamStreamId = xtreamStreamId,
        xtreamSeriesId = xtreamSeriesId,
    )
}
