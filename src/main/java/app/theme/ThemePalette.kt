package app.theme

import androidx.compose.ui.graphics.Color
import app.iptv.jobs.AppSettingsSnapshot
import app.settings.gradientPalettes

/** The accent of the settings' accent preset, and the colour scaling of the app background. */
object ThemePalette {
    /** The first stop of the preset's gradient in the Accent color chooser; an unknown preset takes the first (sunset). */
    fun accentColor(settings: AppSettingsSnapshot): Color =
        (gradientPalettes.firstOrNull { it.first == settings.accentPreset } ?: gradientPalettes.first()).second.first()

    /** [color] with each RGB channel multiplied by [factor]; alpha stays. */
    fun scaleColor(factor: Float, color: Color): Color =
        Color(color.red * factor, color.green * factor, color.blue * factor, color.alpha)
}
