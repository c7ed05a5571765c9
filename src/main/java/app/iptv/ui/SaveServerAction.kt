/*
 * Builds an IptvServerEntry from the add-server form and hands it to the view model when Save is
 * pressed. invoke reads every form state at call time and collects playlist URLs for the M3U
 * source. It picks a name when the name field is blank and maps the source integer to an
 * IptvSourceMode. It refuses to save a non-demo entry that fails isConfiguredNonDemo.
 * SaveResultLambda, built from the context and the form's text states, is the callback given to
 * save.
 */
package app.iptv.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.iptv.jobs.IptvViewModel
import com.selsarel.player01.data.iptv.IptvServerEntry
import com.selsarel.player01.data.iptv.IptvSourceMode
import com.selsarel.player01.data.iptv.PlaylistUrlLine
import com.selsarel.player01.data.iptv.hostFromHttpUrlForLabel
import com.selsarel.player01.data.iptv.isConfiguredNonDemo

internal class SaveServerAction(
    private val playlistText: MutableState<String>,
    private val parseUrlsFlag: MutableState<Boolean>,
    private val urlListText: MutableState<String>,
    private val serverNameState: MutableState<String>,
    private val xtreamUrlState: MutableState<String>,
    private val xtreamUserState: MutableState<String>,
    private val xtreamPasswordState: MutableState<String>,
    private val sourceState: MutableIntState,
    private val context: Context,
    private val viewModel: IptvViewModel
) : () -> Unit {
    override fun invoke() {
        val xtreamUrl = xtreamUrlState.value
        val source = sourceState.intValue
        val playlist = playlistText.value
        val xtreamUser = xtreamUserState.value
        val xtreamPass = xtreamPasswordState.value

        val allUrls = ArrayList<String>()

        fun add(url: String?) {
            val u = url?.trim()
            if (!u.isNullOrEmpty()) allUrls.add(u)
        }

        if (source == 1) {
            // Main playlist field (single) — tidak di-split.
            add(playlist.trim())
            // Extra playlist section hanya bila toggle ON.
            if (parseUrlsFlag.value) {
                for (line in urlListText.value.lines()) add(line)
            }
        }

        val trimmedName = serverNameState.value.trim()

        var serverName = trimmedName
        val now = System.currentTimeMillis()
        // Each line gets now + index, so timestamps follow list order and differ by 1 ms. This
        // list keeps duplicates, so the example above yields three lines.
        val playlistLines = if (sourceState.intValue == 1 && allUrls.isNotEmpty()) {
            allUrls.mapIndexed { index, url ->
                PlaylistUrlLine(url = url, addedAtEpochMs = now + index)
            }
        } else {
            emptyList()
        }

        // For M3U the host comes from the first non-blank line of the playlist field. Xtream tries
        // the URL host, then the trimmed username. Any source other than 1 or 2 becomes "Demo".
        // Otherwise the name stays "IPTV server".
        if (trimmedName.isEmpty()) {
            var autoName = "IPTV server"
            when (sourceState.intValue) {
                1 -> {
                    val firstUrl = playlist.lines().firstNotNullOfOrNull { line ->
                        line.trim().takeIf { it.isNotEmpty() }
                    }
                    extractHost(firstUrl ?: "")?.let { autoName = it }
                }

                2 -> {
                    val host = extractHost(xtreamUrl)
                    if (host != null) {
                        autoName = host
                    } else {
                        val username = xtreamUser.trim()
                        if (username.isNotEmpty()) autoName = username
                    }
                }

                else -> autoName = "Demo"
            }
            serverName = autoName
        }

        val sourceMode = when (sourceState.intValue) {
            1 -> IptvSourceMode.M3U_URL
            2 -> IptvSourceMode.XTREAM
            else -> IptvSourceMode.DEMO
        }

        val entry = IptvServerEntry(
            name = serverName,
            mode = sourceMode,
            m3uUrl = allUrls.firstOrNull() ?: "",
            xtreamBaseUrl = xtreamUrl.trim(),
            xtreamUser = xtreamUser.trim(),
            xtreamPass = xtreamPass.trim(),
            extraM3uUrlsText = allUrls.distinct().joinToString(separator = "\n"),
            playlistLines = playlistLines,
            activePlaylistLineId = playlistLines.firstOrNull()?.id,
        )
        // Demo skips this check. An incomplete M3U or Xtream entry shows a toast and returns
        // before anything is saved.
        if (!entry.toCredentials().isConfiguredNonDemo() && sourceState.intValue != 0) {
            showToast(context, "Fill in the required fields")
            return
        }
        val saved = SaveResultLambda(
            context,
            serverNameState,
            playlistText,
            urlListText,
            xtreamUrlState,
            xtreamUserState,
            xtreamPasswordState
        )
        viewModel.save(entry, saved)
    }

    /** The host of an http(s) URL, for the automatic server name; null for any other text. */
    private fun extractHost(url: String): String? = hostFromHttpUrlForLabel(url)
}
