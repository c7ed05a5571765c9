package app.iptv.theme

import androidx.compose.ui.graphics.Color

// The library screens' colours: surfaces and muted text repeat the package's own colours (ui2
// surfaceColor, ColorBackground, app.theme.ColorTokens), the accents follow their names.
val TextMuted = Color(0xFFB0B6C0)
/** The add-server form's field outlines and hint (app.iptv.ui.SourceTypeContent). */
val SecondaryTextColor = TextMuted
val ScreenBackground = Color(0xFF101418)
val AccentSurface = Color(0xFF1C2128)
val ColorSurface = Color(0xFF1C2128)
val ColorLabelBackground = Color(0xFF1565C0)
val GoldPrimary = Color(0xFFFFC107)
val ColorPrimary = GoldPrimary
val SelectionAccent = GoldPrimary
val LiveBorderColor = Color(0xFFFF5252)

/** Chip fills: focused (remote focus), selected, and plain. */
object AppColors {
    val FocusedChip = GoldPrimary
    val SelectedChip = ColorLabelBackground
    val Chip = AccentSurface
}

/** The Movies tab's fills: background, focused row, and the row that plays. */
object Colors {
    val background = ScreenBackground
    val accent = GoldPrimary
    val playing = ColorLabelBackground
}

val ProgressColor = GoldPrimary
val BorderColor = Color.White

/** The library header's bar, the screen's dark surface; its tabs' focus fill. */
val HeaderBackground = ScreenBackground
val AccentColor = GoldPrimary
