package app.settings

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import app.iptv.jobs.IptvViewModel

/** The settings item "IPTV — M3U / Xtream (live list)" around IptvSourceForm; sourceSection owns its states. */
class IptvScreenItem(
    val spacing: Float,
    val modeState: MutableState<Int>,
    val serverState: MutableState<String>,
    val m3uUrlState: MutableState<String>,
    val extraUrlsState: MutableState<String>,
    val hostState: MutableState<String>,
    val userState: MutableState<String>,
    val passState: MutableState<String>,
    val viewModel: IptvViewModel,
    val context: Context,
) {
    @Composable
    operator fun invoke() {
        // Every state holder, viewModel and context passes unchanged into IptvSourceForm. This
        // item only adds the section title and spacing.
        val c = IptvSourceForm(modeState, serverState, m3uUrlState, extraUrlsState, hostState, userState, passState, viewModel, context)
        settingsSection("IPTV \u2014 M3U / Xtream (live list)", spacing.dp) { c(this, currentComposer, 0) }
    }
}
