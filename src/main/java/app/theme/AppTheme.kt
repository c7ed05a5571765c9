package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import app.iptv.jobs.AppSettingsSnapshot

/**
 * The Material theme of the settings: `theme` ("light", or dark for any other value) with the
 * accent preset as primary colour; the UI scale, and compact UI at 85 % of it, scale the density.
 */
@Composable
fun AppTheme(settings: AppSettingsSnapshot, content: @Composable () -> Unit) {
    val scheme = if (settings.theme == "light") lightColorScheme() else darkColorScheme()
    val density = LocalDensity.current
    val scale = settings.uiScalePercent.coerceIn(80, 130) / 100f * (if (settings.compactUi) 0.85f else 1f)
    CompositionLocalProvider(LocalDensity provides Density(density.density * scale, density.fontScale)) {
        MaterialTheme(colorScheme = scheme.copy(primary = ThemePalette.accentColor(settings)), content = content)
    }
}
