/*
 * Installs a crash handler and schedules two unique periodic IPTV probes, one daily and one every
 * seven days, each time the application process starts. Because this runs in onCreate, the
 * scheduling happens before any activity starts. WorkManager takes its setup on first use from
 * workManagerConfiguration, which returns a default Configuration.
 */
package com.selsarel.player01

import android.app.Application
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.iptv.activation.CrashHandler
import com.selsarel.player01.work.IptvDailyProbeWorker
import com.selsarel.player01.work.IptvWeeklyFullProbeWorker
import java.util.concurrent.TimeUnit

/**
 * No androidx.startup provider is merged into the manifest, so WorkManager initialises itself on
 * first use from [workManagerConfiguration].
 */
open class PlayerApp : Application(), Configuration.Provider {
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // The crash handler is given the default handler that was in place before it.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this, Thread.getDefaultUncaughtExceptionHandler()))
        // KEEP leaves an already scheduled probe and its timing as they are.
        val workManager = WorkManager.getInstance(this)
        workManager.enqueueUniquePeriodicWork(
            DAILY_PROBE_WORK,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<IptvDailyProbeWorker>(1, TimeUnit.DAYS).build(),
        )
        workManager.enqueueUniquePeriodicWork(
            WEEKLY_FULL_PROBE_WORK,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<IptvWeeklyFullProbeWorker>(7, TimeUnit.DAYS).build(),
        )
    }

    companion object {
        /**
         * These names are the keys for enqueueUniquePeriodicWork. Renaming one would queue a
         * second copy beside work already scheduled under the old name.
         */
        const val DAILY_PROBE_WORK = "iptv_daily_probe"
        const val WEEKLY_FULL_PROBE_WORK = "iptv_weekly_full_probe"
    }
}
