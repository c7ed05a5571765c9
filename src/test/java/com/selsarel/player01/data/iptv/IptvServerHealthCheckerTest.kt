package com.selsarel.player01.data.iptv

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The passing checks run in IptvProbeWorkersTest, through the workers. */
@RunWith(RobolectricTestRunner::class)
class IptvServerHealthCheckerTest {
    private fun check(entry: IptvServerEntry, full: Boolean) = runBlocking { IptvServerHealthChecker().check(entry, full) }

    @Test
    fun aRefusedLoginOrAFailingPlaylistIsRecordedAndKeepsTheLastCounts() {
        val xtream = IptvServerEntry.fromCredentials(IptvStub.xtream(pass = "wrong"))
        val refused = check(xtream.copy(lastHealthTotal = 10, subscriptionExpiryText = "2030-12-31 23:59"), full = false)
        assertEquals("Xtream login failed", refused.lastError)
        assertEquals(10, refused.lastHealthTotal)
        assertNull(refused.subscriptionExpiryText)

        val m3u = IptvServerEntry.fromCredentials(IptvStub.m3u("gone.m3u"))
        val failed = check(m3u.copy(lastHealthTotal = 3), full = true)
        assertEquals("M3U HTTP 404", failed.lastError)
        assertEquals(3, failed.lastHealthTotal)
    }
}
