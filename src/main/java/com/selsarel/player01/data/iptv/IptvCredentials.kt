package com.selsarel.player01.data.iptv

/**
 * The generated toString prints xtreamPass along with every other field.
 */
data class IptvCredentials(
    val mode: IptvSourceMode,
    val m3uUrl: String,
    val xtreamBaseUrl: String = "",
    val xtreamUser: String = "",
    val xtreamPass: String = "",
    val serverName: String = "",
    /** Additional M3U playlist URLs, kept as raw text. */
    val extraM3uUrlsText: String = ""
)
