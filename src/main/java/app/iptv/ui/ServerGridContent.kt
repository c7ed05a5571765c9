package app.iptv.ui

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import app.common.ItemKeyProvider
import app.iptv.jobs.IptvViewModel
import app.ui.image.SetupLambdas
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
    private val sortState: S.a0_2,
    private val filterState: MutableState<String>,
    private val showDialogState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val pendingState: MutableState<IptvServerEntry?>,
    private val confirmState: MutableState<IptvServerEntry?>,
    private val menuState: MutableState<Boolean>,
    private val refreshState: MutableState<Boolean>,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any {
        // The caller must pass a LazyGridScope. Any other argument throws ClassCastException.
        val gridScope = p1 as LazyGridScope
        // Items are added in order: the header first, then the servers, then the settings block.
        // Reordering these calls reorders the screen.
        gridScope.item(
            span = SetupLambdas(24),
            content = IptvDialogKeys.headerItem,
        )
        // The list is read once here. The count, key provider and item content all see this same
        // snapshot of the servers.
        val servers = serversState.value.servers
        // One grid item per saved server; null span means the grid's default span.
        gridScope.items(
            servers.size,
            ItemKeyProvider(SetupLambdas(25), 6, servers),
            null,
            ServerListLambdas(0, servers),
            a0.a_2(
                699646206,
                IptvServerItemContent(
                    servers,
                    viewModel,
                    context,
                    serversState,
                    selectionState,
                    loadingState,
                    queryState,
                ),
                true,
            ),
        )
        // This item is added after the server items, so settings always render below the last
        // saved server, even when the list is empty.
        gridScope.item(
            span = SetupLambdas(26),
            content = a0.a_2(
                -1361188069,
                SettingsContent(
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
                ),
                true,
            ),
        )
        return Unit
    }
}
