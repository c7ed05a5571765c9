package com.selsarel.player01.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.selsarel.player01.data.iptv.IptvServerHealthChecker
import com.selsarel.player01.data.iptv.IptvServersStore

class IptvDailyProbeWorker(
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
            // Quick check (live count and a small probe sample) of every saved server.
            val store = IptvServersStore(appContext)
            val checker = IptvServerHealthChecker()
            for (entry in store.readState().servers) {
                store.updateServer(checker.check(entry, fullProbe = false))
            }
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
