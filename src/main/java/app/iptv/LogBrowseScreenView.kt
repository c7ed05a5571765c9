/*
 * Logs a "screen_library_browse" analytics event with an empty parameter bundle. runCatching drops
 * any failure from getting the instance or logging it, so callers never see it. invoke ignores its
 * scope and calls run directly.
 */
package app.iptv

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import kotlinx.coroutines.CoroutineScope

internal class LogBrowseScreenView(
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    /** The browse screen runs it as a LaunchedEffect block. */
    override suspend fun invoke(scope: CoroutineScope) = run()

    fun run() {
        runCatching {
            val analytics = FirebaseAnalytics.getInstance(context)
            val bundle = ParametersBuilder().bundle
            analytics.logEvent("screen_library_browse", bundle)
        }
    }
}
