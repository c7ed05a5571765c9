/*
 * Builds the lazy grid of saved servers in three parts: a full-width header, one item per server
 * in serversState's current list, and a full-width controls row at the end. Only serversState is
 * read here. The other state holders pass straight through: selection, loading and query go to
 * each server item, and filter, dialog, error, pending, confirm, menu, refresh and sort go to the
 * controls row, so all the cells share the screen's state.
 */
package app.iptv.ui

import android.content.Context
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.iptv.jobs.IptvViewModel
import com.selsarel.player01.data.iptv.IptvServerEntry
import com.selsarel.player01.data.iptv.IptvServersStore

/** Body of the `LazyVerticalGrid` that lists the saved servers. */
class ServerGridContent(
    private val serversState: MutableState<IptvServersStore.State>,
    private val viewModel: IptvViewModel,
    private val context: Context,
    private val selectionState: MutableState<IptvServerEntry?>,
    private val loadingState: MutableState<String?>,
    private val queryState: MutableState<String>,
    private val sortState: MutableIntState,
    private val filterState: MutableState<String>,
    private val showDialogState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val pendingState: MutableState<IptvServerEntry?>,
    private val confirmState: MutableState<IptvServerEntry?>,
    private val menuState: MutableState<Boolean>,
    private val refreshState: MutableState<Boolean>,
) : (Any?) -> Any? {

    /**
     * scope must be a LazyGridScope, or the cast throws.
     */
    override fun invoke(scope: Any?): Any {
        val gridScope = scope as LazyGridScope
        // maxLineSpan makes the header fill every column, whatever the grid's column count.
        gridScope.item(
            span = { GridItemSpan(maxLineSpan) },
            content = { ServerDialogButtons.savedServersItem(this, currentComposer, 0) },
        )
        // The list is read once per invoke, and the key and content lambdas both index this same
        // snapshot. Keys are server ids, which must be unique, because Compose's lazy grids reject
        // duplicate keys.
        val servers = serversState.value.servers
        // One grid item per saved server; null span means the grid's default span.
        gridScope.items(
            servers.size,
            { servers[it].id },
            null,
            ServerListLambdas(0, servers),
        ) { index ->
            IptvServerItemContent(
                servers,
                viewModel,
                context,
                serversState,
                selectionState,
                loadingState,
                queryState,
            ).Item(index)
        }
        // The controls item is declared after all the servers, so it is the last cell and again
        // spans the full width.
        gridScope.item(
            span = { GridItemSpan(maxLineSpan) },
            content = {
                ServerListControls(
                    filterState,
                    showDialogState,
                    errorState,
                    pendingState,
                    confirmState,
                    menuState,
                    refreshState,
                    sortState,
                    context,
                    viewModel,
                ).Item()
            },
        )
        return Unit
    }
}
