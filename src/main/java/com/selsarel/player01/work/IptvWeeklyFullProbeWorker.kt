package com.selsarel.player01.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.iptv.IptvServerHealthChecker
import com.selsarel.player01.data.iptv.IptvServersStore

class IptvWeeklyFullProbeWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    /**
     * Any Exception yields Result.failure, which WorkManager does not retry; only success or
     * failure is ever returned.
     */
    override suspend fun doWork(): Result {
        return try {
            // Fails the work if the application context is unavailable.
            val appContext: Context = applicationContext
            // Full check (live, VOD and series counts, a larger probe sample) of every saved server.
            val store = IptvServersStore(appContext)
            val checker = IptvServerHealthChecker()
            val state = store.readState()
            for (entry in state.servers) {
                var checked = checker.check(entry, fullProbe = true)
                // Every link is probed only for the active server, whose playlist the registry holds.
                val urls = if (entry.id == state.activeServerId) IptvChannelRegistry.allStreamUrlsDistinct() else emptyList()
                if (urls.isNotEmpty()) {
                    val (ok, fail) = checker.probeAllStreamUrls(urls) { _, _, _, _ -> }
                    checked = checked.copy(
                        fullLinkProbeOk = ok,
                        fullLinkProbeFail = fail,
                        fullLinkProbeTotal = urls.size,
                        fullLinkProbeAtEpochMs = System.currentTimeMillis(),
                    )
                }
                store.updateServer(checked)
            }
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
