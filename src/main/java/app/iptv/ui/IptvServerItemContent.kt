package app.iptv.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.iptv.jobs.IptvViewModel
import com.selsarel.player01.data.iptv.IptvServerEntry
import com.selsarel.player01.data.iptv.IptvServersStore

/**
 * One saved server's grid cell: its ServerStatsCard, or nothing when the entry does not match the
 * query (name or URL, ignoring case). Activate runs the set-active job, Edit puts the entry into
 * [selectionState] (the editor), Delete removes it and clears that selection.
 */
internal class IptvServerItemContent(
    private val servers: List<IptvServerEntry>,
    private val viewModel: IptvViewModel,
    private val context: Context,
    private val serversState: MutableState<IptvServersStore.State>,
    private val selectionState: MutableState<IptvServerEntry?>,
    private val loadingState: MutableState<String?>,
    private val queryState: MutableState<String>,
) {
    @Composable
    fun Item(index: Int) {
        val entry = servers[index]
        val query = queryState.value.trim()
        if (query.isNotEmpty() && listOf(entry.name, entry.m3uUrl, entry.xtreamBaseUrl).none { it.contains(query, ignoreCase = true) }) return
        ServerStatsCard(
            entry,
            entry.id == serversState.value.activeServerId,
            entry.id == loadingState.value,
            ServerActivateAction(viewModel, entry, context),
            { selectionState.value = entry },
            IptvActionCallback(viewModel, entry, context, selectionState),
        )
    }
}

/** The grid's content types, by [kind]: 0 gives a server card's source mode. */
internal class ServerListLambdas(private val kind: Int, private val servers: List<IptvServerEntry>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = servers[index].mode
}
