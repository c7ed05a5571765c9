package com.selsarel.player01.data.iptv

/** What the playlist loaders accept as a playlist URL, told to the user beside the URL field. */
object IptvPlaylistUrlSupport {
    fun extensionsHint(): String =
        "One http(s) link per line: .m3u or .m3u8 playlists, or an Xtream get.php link with username and password."
}
