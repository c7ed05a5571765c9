package app.iptv.activation

import android.util.Log
import com.selsarel.player01.PlayerApp

class CrashHandler(
    val app: PlayerApp,
    val previous: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {

    /**
     * Persist failures are logged and swallowed so the previous handler still receives the crash.
     */
    override fun uncaughtException(thread: Thread?, e: Throwable?) {
        try {
            CrashLogger.persistCrash(app, thread!!, e!!)
        } catch (persistFailure: Exception) {
            Log.e("CrashLogger", "Failed to persist crash", persistFailure)
        }
        // Hand the crash on to the handler that was installed before this one.
        previous?.uncaughtException(thread, e)
    }
}
