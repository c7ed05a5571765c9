package com.selsarel.player01.work

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.selsarel.player01.PlayerApp
import com.selsarel.player01.data.iptv.IptvPlaylistLoader
import com.selsarel.player01.data.iptv.IptvServerEntry
import com.selsarel.player01.data.iptv.IptvServersStore
import com.selsarel.player01.data.iptv.IptvStub
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class IptvProbeWorkersTest {
    /**
     * PlayerApp on a test WorkManager, which must be in place before PlayerApp.onCreate uses it.
     * The test scheduler runs new periodic work at once, so the saved servers are cleared first.
     */
    class TestApp : PlayerApp() {
        override fun onCreate() {
            WorkManagerTestInitHelper.initializeTestWorkManager(this, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
            runBlocking { IptvServersStore(this@TestApp).saveState(IptvServersStore.State()) }
            super.onCreate()
        }
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = IptvServersStore(context)
    private val xtream = IptvServerEntry.fromCredentials(IptvStub.xtream())
    private val m3u = IptvServerEntry.fromCredentials(IptvStub.m3u("extra.m3u"))

    private fun runWorker(worker: Class<out ListenableWorker>): List<IptvServerEntry> = runBlocking {
        store.saveState(IptvServersStore.State(listOf(xtream, m3u), xtream.id))
        assertEquals(ListenableWorker.Result.success(), TestListenableWorkerBuilder.from(context, worker).build().startWork().get())
        store.readState().servers
    }

    @Test
    @Config(application = TestApp::class)
    fun theAppSchedulesBothProbesAsPeriodicWork() {
        val wm = WorkManager.getInstance(context)
        for ((name, days) in listOf(PlayerApp.DAILY_PROBE_WORK to 1L, PlayerApp.WEEKLY_FULL_PROBE_WORK to 7L)) {
            var info = wm.getWorkInfosForUniqueWork(name).get().single()
            // The first run (over no servers) may still be finishing; then the work waits for its next period.
            for (i in 1..200) {
                if (info.state != WorkInfo.State.RUNNING) break
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
                info = wm.getWorkInfosForUniqueWork(name).get().single()
            }
            assertEquals(WorkInfo.State.ENQUEUED, info.state)
            assertEquals(TimeUnit.DAYS.toMillis(days), info.periodicityInfo!!.repeatIntervalMillis)
        }
    }

    @Test
    fun theDailyWorkerQuickChecksEverySavedServer() {
        val (x, m) = runWorker(IptvDailyProbeWorker::class.java)
        assertEquals(listOf(5, 5, 4, 1, null), listOf(x.lastHealthLiveCount, x.lastHealthTotal, x.lastHealthOk, x.lastHealthFail, x.lastHealthVodCount))
        assertNotNull(x.subscriptionExpiryText)
        // An M3U server checks its active playlist line (extra.m3u: one link up, two down).
        assertEquals(listOf(3, 1, 2, null), listOf(m.lastHealthTotal, m.lastHealthOk, m.lastHealthFail, m.lastError))
    }

    @Test
    fun theWeeklyWorkerFullChecksEveryServerAndProbesAllLinksOfTheActiveOne() {
        runBlocking { IptvPlaylistLoader().load(IptvStub.xtream()).getOrThrow() }
        val (x, m) = runWorker(IptvWeeklyFullProbeWorker::class.java)
        assertEquals(listOf(11, 3, 3), listOf(x.lastHealthTotal, x.lastHealthVodCount, x.lastHealthSeriesCount))
        assertEquals(listOf(5, 4, 1), listOf(x.fullLinkProbeTotal, x.fullLinkProbeOk, x.fullLinkProbeFail))
        assertEquals(3, m.lastHealthTotal)
        assertNull(m.fullLinkProbeTotal)
    }
}
