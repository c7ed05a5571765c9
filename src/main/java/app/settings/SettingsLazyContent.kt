package app.settings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.iptv.jobs.IptvViewModel

/**
 * The app settings screen. Items come in the order of the calls below: the info text, sections
 * 0 and 1, the home tile colours, 2 and 3, the IPTV source, 4 and 5, About, and the Reset panel always last.
 * Every change goes through IptvViewModel.patch.
 */
@Composable
fun SettingsLazyContent(viewModel: IptvViewModel, paddingBottom: Dp = 4.dp, modifier: Modifier = Modifier) {
    val settingsState = viewModel.settingsFlow.collectAsState()
    val context = LocalContext.current
    LazyColumn(modifier.fillMaxSize()) {
        item { SettingItems.lambda1.invoke(this, currentComposer, 0) }
        items(2) { SettingsSectionItems(paddingBottom.value, viewModel, settingsState, it)(this, currentComposer, 0) }
        item { HomeColorsItem(paddingBottom.value, viewModel, context, settingsState)(this, currentComposer, 0) }
        items(2) { SettingsSectionItems(paddingBottom.value, viewModel, settingsState, it + 2)(this, currentComposer, 0) }
        // The IPTV source section scrolls inside its own bounded list.
        item { sourceSection(viewModel, false, Modifier.heightIn(max = 2400.dp)) }
        items(2) { SettingsSectionItems(paddingBottom.value, viewModel, settingsState, it + 4)(this, currentComposer, 0) }
        item { AboutItem(paddingBottom.value)(this, currentComposer, 0) }
        item { PanelContentLambda(paddingBottom.value, viewModel, context, 1)(this, currentComposer, 0) }
    }
}
