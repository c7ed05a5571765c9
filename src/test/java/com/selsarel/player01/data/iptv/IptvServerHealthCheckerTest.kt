package com.selsarel.player01.data.iptv

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IptvServerHealthCheckerTest {
    private fun check(c: IptvCredentials, full: Boolean, entry: IptvServerEntry = IptvServerEntry.fromCredentials(c)) =
        runBlocking { IptvServerHealthChecker().check(entry, full) }

    @Test
    fun xtreamQuickAndFullChecksCountListsAndProbeSampledStreams() {
        val quick = check(IptvStub.xtream(), full = false)
        assertEquals(listOf(5, 5, 4, 1), listOf(quick.lastHealthLiveCount, quick.lastHealthTotal, quick.lastHealthOk, quick.lastHealthFail))
        assertNull(quick.lastHealthVodCount)
        assertEquals("2030-12-31", quick.subscriptionExpiryText!!.take(10))
        assertTrue(quick.lastHealthAtEpochMs > 0)

        val full = check(IptvStub.xtream(), full = true)
        assertEquals(listOf(3, 2, 10, 4, 1), listOf(full.lastHealthVodCount, full.lastHealthSeriesCount, full.lastHealthTotal, full.lastHealthOk, full.lastHealthFail))

        // A refused login keeps the counts of the previous check and drops the subscription texts.
        val refused = check(IptvStub.xtream(pass = "wrong"), full = false, entry = full.copy(xtreamPass = "wrong"))
        assertEquals("Xtream login failed", refused.lastError)
        assertEquals(10, refused.lastHealthTotal)
        assertNull(refused.subscriptionExpiryText)
    }

    @Test
    fun m3uCheckCountsTheActivePlaylistLineAndAFailingPlaylistIsRecorded() {
        // The entry's active line is extra.m3u; news.m3u is its second line and is not checked.
        val ok = check(IptvStub.m3u("extra.m3u", "news.m3u"), full = false)
        assertEquals(listOf(3, 3, 1, 2), listOf(ok.lastHealthLiveCount, ok.lastHealthTotal, ok.lastHealthOk, ok.lastHealthFail))
        assertNull(ok.lastError)

        val failed = check(IptvStub.m3u("gone.m3u"), full = true)
        assertEquals("M3U HTTP 404", failed.lastError)
    }
}
