package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/** The About section: the version line and update caption of SettingsComposables. */
@Composable
fun AboutItem(spacing: Dp) {
    settingsSection("About", spacing) { SettingsComposables(8).Content() }
}
