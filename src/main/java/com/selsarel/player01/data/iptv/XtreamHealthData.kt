package com.selsarel.player01.data.iptv

/**
 * What [XtreamClient.iptvHealthData] gathers for one account: the login result, the list sizes
 * and a sample of live stream URLs to probe.
 */
data class XtreamHealthData(
    val auth: XtreamAuthInfo,
    val liveCount: Int,
    val vodCount: Int,
    val seriesCount: Int,
    val sampleStreamUrls: List<String>,
)
