package app.settings

import android.content.Context
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.iptv.menu.StateAction
import app.iptv.jobs.IptvViewModel
import com.selsarel.player01.data.iptv.IptvPlaylistUrlSupport

/**
 * IPTV source form: three mode chips, then the fields for the chosen mode, then save and fetch
 * buttons. Mode 0 shows no fields, 1 the M3U fields, 2 the Xtream fields.
 */
class IptvSourceForm(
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
        caption("Channels in Library \u2192 Live TV use this source. Demo = no playlist (empty list). Xtream base = http://host:port (no trailing path). Very large playlists need enough device RAM.")
        val rowGap = 6f
        val modifier = Modifier
        val alignment = Alignment.Top

        // Row holding the three source mode chips
        Row(horizontalArrangement = Arrangement.spacedBy(rowGap.dp), verticalAlignment = alignment) {
            // Mode 0: demo
            val demoSelected = (modeState.value as Number).toInt() == 0
            // Chip selection follows modeState, so at most one chip is selected and a mode outside
            // 0..2 selects none. The value must be a Number or the cast throws.
            // Each click action is built once and remembered, so later passes reuse it. The three
            // chips differ only in the compared mode and the action index (21, 22, 23).
            val onDemo = remember { StateAction(modeState, 21) }
            FilterChip(demoSelected, onDemo, { SettingItems.demoLabel.invoke(currentComposer, 0) })

            // Mode 1: M3U
            val m3uSelected = (modeState.value as Number).toInt() == 1
            val onM3u = remember { StateAction(modeState, 22) }
            FilterChip(m3uSelected, onM3u, { SettingItems.m3uUrlLabel.invoke(currentComposer, 0) })

            // Mode 2: Xtream
            val xtreamSelected = (modeState.value as Number).toInt() == 2
            val onXtream = remember { StateAction(modeState, 23) }
            FilterChip(xtreamSelected, onXtream, { SettingItems.xtreamLabel.invoke(currentComposer, 0) })
        }

        // Mode is read once for the branch. Any value other than 1 or 2, including 0, shows
        // only a 4f spacer.
        val mode = (modeState.value as Number).toInt()
        when (mode) {
            1 -> {
                val fieldGap = 8f
                Spacer(modifier.height(fieldGap.dp))
                // Only M3U mode shows the supported-extensions hint above its fields.
                caption(IptvPlaylistUrlSupport.extensionsHint())
                Spacer(modifier.height(rowGap.dp))
                val scrollModifier = modifier.horizontalScroll(rememberScrollState())
                Row(scrollModifier, Arrangement.spacedBy(fieldGap.dp), alignment) {
                    val server = serverState.value as String
                    // Server and extra-URL fields get different setter indices in the two
                    // modes: 2 and 4 here, 5 and 1 in Xtream mode. StateTextSetter stores the
                    // String the same way for every index.
                    val onServerChange = remember { StateTextSetter(serverState, 2) }
                    switchItem("Server name", server, { onServerChange(it) }, false, modifier.width(160.dp))

                    val m3uUrl = m3uUrlState.value as String
                    val onM3uUrlChange = remember { StateTextSetter(m3uUrlState, 3) }
                    // Both M3U URL fields share the 260f and 480f sizes. The Xtream extra-URL
                    // field uses 220f and 400f instead.
                    val urlMinWidth = 260f
                    val urlBox = modifier.widthIn(min = urlMinWidth.dp)
                    val urlWidth = 480f
                    switchItem("M3U playlist URL", m3uUrl, { onM3uUrlChange(it) }, false, urlBox.width(urlWidth.dp))

                    val extraUrls = extraUrlsState.value as String
                    val onExtraUrlsChange = remember { StateTextSetter(extraUrlsState, 4) }
                    switchItem("More M3U URLs (one per line)", extraUrls, { onExtraUrlsChange(it) }, false, modifier.widthIn(min = urlMinWidth.dp).width(urlWidth.dp))
                }
            }
            2 -> {
                val fieldGap = 8f
                Spacer(modifier.height(fieldGap.dp))
                val scrollModifier = modifier.horizontalScroll(rememberScrollState())
                Row(scrollModifier, Arrangement.spacedBy(fieldGap.dp), alignment) {
                    val server = serverState.value as String
                    val onServerChange = remember { StateTextSetter(serverState, 5) }
                    val narrowWidth = 140f
                    switchItem("Server name", server, { onServerChange(it) }, false, modifier.width(narrowWidth.dp))

                    val host = hostState.value as String
                    // Host and user use indices 28 and 29 (TextInputSetter's); server, password
                    // and URL fields use the others. Every index stores the String.
                    val onHostChange = remember { StateTextSetter(hostState, 28) }
                    val hostWidth = 220f
                    switchItem("Host (http://\u2026:port)", host, { onHostChange(it) }, false, modifier.width(hostWidth.dp))

                    val user = userState.value as String
                    val onUserChange = remember { StateTextSetter(userState, 29) }
                    switchItem("User", user, { onUserChange(it) }, false, modifier.width(narrowWidth.dp))

                    val pass = passState.value as String
                    val onPassChange = remember { StateTextSetter(passState, 0) }
                    switchItem("Pass", pass, { onPassChange(it) }, false, modifier.width(narrowWidth.dp))

                    val extraUrls = extraUrlsState.value as String
                    val onExtraUrlsChange = remember { StateTextSetter(extraUrlsState, 1) }
                    switchItem("Extra M3U URLs (one per line)", extraUrls, { onExtraUrlsChange(it) }, false, modifier.widthIn(min = hostWidth.dp).width(400.dp))
                }
            }
            else -> {
                Spacer(modifier.height(4.dp))
            }
        }

        // An 8f spacer separates the mode fields from the buttons in every mode.
        Spacer(modifier.height(8.dp))

        // Row holding the save and fetch buttons
        Row(horizontalArrangement = Arrangement.spacedBy(rowGap.dp), verticalAlignment = alignment) {
            // A new action is built when viewModel or context changes.
            // Save and fetch both use SaveCredentialsLambda with the same states. Only the
            // last argument differs: 0 for save, 1 for fetch.
            val onSave = remember(viewModel, context) { SaveCredentialsLambda(viewModel, modeState, m3uUrlState, extraUrlsState, serverState, hostState, userState, passState, context, 0) }
            dropdownItem("Save IPTV") { onSave() }

            val onFetch = remember(viewModel, context) { SaveCredentialsLambda(viewModel, modeState, m3uUrlState, extraUrlsState, serverState, hostState, userState, passState, context, 1) }
            dropdownItem("Fetch playlist now") { onFetch() }
        }
        caption("Open Library (Live TV) after saving; use the \u22ee menu \u201cUpdate IPTV playlist\u201d to refresh without leaving the screen.")
    }
}
