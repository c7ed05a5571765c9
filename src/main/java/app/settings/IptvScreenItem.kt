package app.settings

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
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
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Same skip check as the other section items: the form is redrawn unless the masked flags
        // equal 16 and skipping holds.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Every state holder, viewModel and context passes unchanged into IptvSourceForm. This
            // item only adds the section title and spacing.
            val content = IptvSourceForm(modeState, serverState, m3uUrlState, extraUrlsState, hostState, userState, passState, viewModel, context)
            SettingsComposables.section("IPTV \u2014 M3U / Xtream (live list)", spacing, content, composer, 390)
        }
        return Unit
    }
}
