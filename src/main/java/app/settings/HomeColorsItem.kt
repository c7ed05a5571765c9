package app.settings

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.IptvViewModel

/**
 * Places the home screen tile colors section with the given spacing. Its content is
 * SettingsTileCard, with the viewModel, context and settings it needs.
 */
@Composable
fun HomeColorsItem(spacing: Dp, viewModel: IptvViewModel, context: Context, settings: AppSettingsSnapshot) {
    settingsSection("Home screen tile colors", spacing) { SettingsTileCard(viewModel, context, settings) }
}
