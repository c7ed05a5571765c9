package com.selsarel.player01.data.iptv

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class IptvPlaylistLoaderTest {
    private val playlists = mapOf(
        "/a.m3u" to "\uFEFF#EXTM3U\n" +
            "#EXTINF:-1 tvg-id=\"news1\" tvg-logo='http://logo/n.png' group-title=\"News\",News One\n" +
            "http://127.0.0.1/live/1.ts\n" +
            "#EXTINF:-1 group-title=\"Sport\",Sport One\nhttp://127.0.0.1/live/2.ts\n",
        "/b.m3u" to "#EXTINF:-1 group-title=\"News\",News One again\nHTTP://127.0.0.1/LIVE/1.ts\n" +
            "#EXTINF:-1,Movie\nhttp://127.0.0.1/live/3.ts\nrtmp://ignored\n",
    )

    private fun <T> withPlaylists(block: (String) -> T): T {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = playlists[ex.requestURI.path]?.toByteArray()
            ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { ex.responseBody.write(it) }
            ex.close()
        }
        server.start()
        try {
            return block("http://127.0.0.1:${server.address.port}")
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun m3uUrlsAreParsedMergedWithoutDuplicatesAndRegistered() = withPlaylists { base ->
        val creds = IptvCredentials(
            IptvSourceMode.M3U_URL, "$base/a.m3u", "", "", "",
            extraM3uUrlsText = "$base/b.m3u\nnot a url",
        )
        val count = runBlocking { IptvPlaylistLoader().load(creds) }.getOrThrow()

        assertEquals(3, count)
        assertEquals(listOf("News", "Sport", "Uncategorized"), IptvChannelRegistry.currentGroupOrder())
        val news = IptvChannelRegistry.allChannelsInGroup("News").single()
        assertEquals("News One", news.name)
        assertEquals("news1", news.tvgId)
        assertEquals("http://logo/n.png", news.logoUrl)
        assertEquals("Movie", IptvChannelRegistry.allChannelsInGroup("Uncategorized").single().name)
    }

    @Test
    fun aMissingPlaylistFailsTheLoadAndKeepsTheRegistry() = withPlaylists { base ->
        runBlocking { IptvPlaylistLoader().load(IptvCredentials(IptvSourceMode.M3U_URL, "$base/a.m3u", "", "", "")) }
        val result = runBlocking {
            IptvPlaylistLoader().load(IptvCredentials(IptvSourceMode.M3U_URL, "$base/gone.m3u", "", "", ""))
        }
        assertTrue(result.exceptionOrNull()!!.message!!.contains("M3U HTTP 404"))
        assertEquals(2, IptvChannelRegistry.totalCount())
    }
}
