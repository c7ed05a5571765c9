package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import app.iptv.jobs.AppSettingsSnapshot

/** The Material theme for the settings' `theme` ("light", or dark for any other value). */
@Composable
fun AppTheme(settings: AppSettingsSnapshot, content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (settings.theme == "light") lightColorScheme() else darkColorScheme(),
        content = content,
    )
}
