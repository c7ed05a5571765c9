package app.iptv

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder

internal class LogBrowseScreenView(
	private val context: Context,
) {

	fun run() {
		// Analytics failures are swallowed so that logging the screen view never breaks the
		// caller.
		runCatching {
			val analytics = FirebaseAnalytics.getInstance(context)
			val bundle = ParametersBuilder().bundle
			analytics.logEvent("screen_library_browse", bundle)
		}
	}
}
