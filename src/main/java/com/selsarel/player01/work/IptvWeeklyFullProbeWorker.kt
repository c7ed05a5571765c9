package com.selsarel.player01.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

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
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
