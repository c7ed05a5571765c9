package app.settings

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.IptvViewModel

/**
 * The app settings screen: the items of [SettingsLazyContent] in a LazyColumn. Every change goes
 * through IptvViewModel.patch.
 */
@Composable
fun SettingsLazyContent(viewModel: IptvViewModel, paddingBottom: Dp = 4.dp, modifier: Modifier = Modifier) {
    val settingsState = viewModel.settingsFlow.collectAsState()
    val context = LocalContext.current
    val content = SettingsLazyContent(paddingBottom.value, viewModel, settingsState, context)
    LazyColumn(modifier.fillMaxSize()) { content(this) }
}

/**
 * Items are added to the scope in the order of the calls below. SettingsSectionItems 0 and 1 come
 * right after the first item, and the Reset panel always comes last.
 */
class SettingsLazyContent(
    val paddingBottom: Float,
    val viewModel: IptvViewModel,
    val settingsState: State<AppSettingsSnapshot>,
    val context: Context,
) : (Any?) -> Any? {
    override fun invoke(listScope: Any?): Any? {
        val scope = listScope as LazyListScope
        scope.item { SettingItems.infoText.invoke(this, currentComposer, 0) }
        scope.items(2) { SettingsSectionItems(paddingBottom, viewModel, settingsState, it)(this, currentComposer, 0) }
        scope.item { HomeColorsItem(paddingBottom, viewModel, context, settingsState)(this, currentComposer, 0) }
        scope.items(2) { SettingsSectionItems(paddingBottom, viewModel, settingsState, it + 2)(this, currentComposer, 0) }
        // The IPTV source section scrolls inside its own bounded list.
        scope.item { sourceSection(viewModel, false, Modifier.heightIn(max = 2400.dp)) }
        scope.items(2) { SettingsSectionItems(paddingBottom, viewModel, settingsState, it + 4)(this, currentComposer, 0) }
        scope.item { AboutItem(paddingBottom)(this, currentComposer, 0) }
        // Index 1 selects the Reset branch of PanelContentLambda, which needs viewModel and
        // context in these two slots.
        scope.item { PanelContentLambda(paddingBottom, viewModel, context, 1)(this, currentComposer, 0) }
        return Unit
    }
}
