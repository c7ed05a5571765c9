/*
 * Tests IptvPlaylistLoader and the M3U and Xtream code it uses against IptvStub's server, checking
 * results through IptvChannelRegistry, the shared registry the loader fills. It covers merging
 * several M3U sources without duplicates, quoted commas in #EXTINF attributes, and a failed source
 * leaving the earlier playlist in place. It also covers get.php URLs loaded through the Xtream
 * API, demo mode clearing everything, and attaching Xtream movies and series, including a series'
 * episodes.
 */
package com.selsarel.player01.data.iptv

import com.selsarel.player01.data.iptv.IptvStub.base
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IptvPlaylistLoaderTest {
    /**
     * Runs one load to completion and returns its Result, which holds the channel count on
     * success.
     */
    private fun load(c: IptvCredentials) = runBlocking { IptvPlaylistLoader().load(c) }

    @Test
    fun m3uUrlsAreParsedMergedWithoutDuplicatesAndRegistered() {
        // Appends a line that is not a URL to the extra sources; the load must still succeed.
        val creds = IptvStub.m3u("news.m3u", "extra.m3u").let { it.copy(extraM3uUrlsText = it.extraM3uUrlsText + "\nnot a url") }
        // news.m3u and extra.m3u together must yield 4 channels once repeats are dropped.
        assertEquals(4, load(creds).getOrThrow())

        assertEquals(listOf("News", "Kids", "Uncategorized"), IptvChannelRegistry.currentGroupOrder())
        val news = IptvChannelRegistry.allChannelsInGroup("News")
        assertEquals(listOf("City News", "World Report"), news.map { it.name })
        assertEquals("citynews.st", news[0].tvgId)
        assertEquals("$base/live/demo/secret/101.ts", news[0].streamUrl)
        assertEquals("$base/logos/cartoon.png", IptvChannelRegistry.allChannelsInGroup("Kids").single().logoUrl)
    }

    @Test
    fun aCommaInsideAQuotedAttributeStaysOutOfTheChannelName() {
        // One entry quotes with double quotes and the other with single quotes. A comma inside
        // either quoted value must not end the attributes, while the comma after them starts the
        // name, which may itself contain commas.
        val text = "#EXTINF:-1 tvg-id=\"a\" group-title=\"News, Weather\",City News\nhttp://h/1.ts\n" +
            "#EXTINF:-1 group-title='Kids, Family',Cartoons, Classic\nhttp://h/2.ts\n"
        // The string parser and the UTF-8 stream parser must give the same result.
        for (list in listOf(M3uParser.parse(text), M3uParser.parseUtf8Stream(text.byteInputStream()))) {
            assertEquals(listOf("City News", "Cartoons, Classic"), list.map { it.name })
            assertEquals("News, Weather", list[0].group)
        }
    }

    @Test
    fun aMissingPlaylistFailsTheLoadAndKeepsTheRegistry() {
        // A first successful load registers news.m3u's 2 channels.
        load(IptvStub.m3u("news.m3u"))
        val result = load(IptvStub.m3u("news.m3u", "gone.m3u"))
        assertTrue(result.exceptionOrNull()!!.message!!.contains("M3U HTTP 404"))
        // The failed load leaves those 2 channels in place.
        assertEquals(2, IptvChannelRegistry.totalCount())
    }

    @Test
    fun aGetPhpUrlIsLoadedThroughTheXtreamApiAndMergedWithTheOtherUrls() {
        val creds = IptvStub.m3u("get.php?username=demo&password=secret&type=m3u_plus&output=ts", "extra.m3u")
        // The get.php URL is read through the Xtream API, and its channels plus those of extra.m3u
        // make 6.
        assertEquals(6, load(creds).getOrThrow())
        // Channels from the Xtream API carry ids with the xt_ prefix and come first.
        assertEquals("xt_101", IptvChannelRegistry.channelAt(0)!!.id)
        assertEquals(listOf("News", "Sports", "Kids", "Uncategorized"), IptvChannelRegistry.currentGroupOrder())
        assertEquals("Closed Channel", IptvChannelRegistry.channelAt(5)!!.name)
    }

    @Test
    fun demoClearsThePlaylistAndCatalogues() {
        load(IptvStub.xtream())
        // Fills both the live playlist and the movie and series catalogues before switching to
        // demo.
        runBlocking { IptvPlaylistLoader().attachXtreamVodSeriesForCredentials(IptvStub.xtream()) }
        // Demo loads 0 channels and must empty the live playlist and the catalogues alike.
        assertEquals(0, load(IptvCredentials(IptvSourceMode.DEMO, "")).getOrThrow())
        assertEquals(0, IptvChannelRegistry.totalCount())
        assertEquals(0, IptvChannelRegistry.vodItemCount())
    }

    @Test
    fun xtreamMoviesAndSeriesAreAttachedAndASeriesListsItsEpisodes() = runBlocking {
        IptvPlaylistLoader().attachXtreamVodSeriesForCredentials(IptvStub.xtream())
        // Movie groups are listed sorted by name, and so are the movies within a group.
        assertEquals(listOf("Action", "Comedy"), IptvChannelRegistry.vodGroupNamesSorted())
        val action = IptvChannelRegistry.vodInGroupSorted("Action")
        assertEquals(listOf("Harbour Chase", "Night Convoy"), action.map { it.name })
        assertEquals("$base/movie/demo/secret/502.mkv", action[1].streamUrl)
        val series = IptvChannelRegistry.seriesInGroupSorted("Drama").single()

        // Episodes are fetched straight from XtreamClient, using the series id recorded in the
        // attached catalogue.
        val episodes = XtreamClient().fetchSeriesEpisodes(base, "demo", "secret", series.xtreamSeriesId!!)
        // Episode names carry a season prefix and are ordered by season.
        assertEquals(listOf("S1: Arrival", "S1: The Storm", "S2: Return"), episodes.map { it.name })
        assertEquals("$base/series/demo/secret/9003.mkv", episodes[2].streamUrl)

        // A plain M3U source has no Xtream catalogue, so the lists are cleared.
        IptvPlaylistLoader().attachXtreamVodSeriesForCredentials(IptvStub.m3u("news.m3u"))
        assertEquals(0, IptvChannelRegistry.vodItemCount() + IptvChannelRegistry.seriesItemCount())
    }
}
