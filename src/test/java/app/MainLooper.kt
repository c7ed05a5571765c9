package app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowLooper

/**
 * Runs [block] on Dispatchers.IO and keeps the main looper running until it ends. MainActivity's
 * content starts DataStore edits on the main thread, and their transforms run there, so a
 * runBlocking edit or read on the (Robolectric) main thread can wait behind them forever.
 */
fun <T> offMainThread(block: suspend CoroutineScope.() -> T): T {
    val result = CoroutineScope(Dispatchers.IO).async(block = block)
    repeat(3000) {
        ShadowLooper.idleMainLooper()
        if (result.isCompleted) return runBlocking { result.await() }
        Thread.sleep(5)
    }
    error("timed out")
}
