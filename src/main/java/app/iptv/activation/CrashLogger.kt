package app.iptv.activation

import android.content.Context
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

/** Keeps the last uncaught crash in the app's files folder, where it survives the restart. */
object CrashLogger {
    const val FILE_NAME = "last_crash.txt"

    fun persistCrash(context: Context, thread: Thread, e: Throwable) {
        val trace = StringWriter().also { e.printStackTrace(PrintWriter(it)) }
        File(context.filesDir, FILE_NAME).writeText(
            "time=${System.currentTimeMillis()}\nthread=${thread.name}\n$trace",
        )
    }
}
