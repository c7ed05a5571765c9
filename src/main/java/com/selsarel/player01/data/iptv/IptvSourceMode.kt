package com.selsarel.player01.data.iptv

/**
 * Where the live playlist comes from. The source pickers use the ordinals: 0 demo, 1 M3U, 2 Xtream.
 */
enum class IptvSourceMode {
    DEMO,
    M3U_URL,
    XTREAM,
}
