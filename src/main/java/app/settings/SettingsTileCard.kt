package app.settings

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.IptvViewModel
import app.theme.ColorTokens

/**
 * Renders three tile color rows and a button. Row values come from settings, and each change
 * goes through a SettingsCallbacks variant to the view model.
 */
@Composable
fun SettingsTileCard(viewModel: IptvViewModel, context: Context, settings: AppSettingsSnapshot) {
    settingsItem("LIVE TV tile background", settings.homeTileEmphasizeBgHex) { SettingsCallbacks(viewModel, 1)(it) }
    settingsItem("Verify / Settings tiles", settings.homeTileNormalBgHex) { SettingsCallbacks(viewModel, 2)(it) }
    settingsItem("Setup code + ADD SERVER / Update tiles", settings.homeTileSecondaryBgHex) { SettingsCallbacks(viewModel, 3)(it) }
    // The button resets the three tile colours (ResetUiLambda's default mode). The modifier adds
    // 6.dp padding on the top only.
    Button(onClick = ResetUiLambda(viewModel, context, 1), modifier = Modifier.padding(top = 6.dp)) {
        SettingsComposables.CLEAR_DEFAULT_BUTTON(this, currentComposer, 0)
    }
    caption("Tap a circle to apply that color immediately. First option restores the built-in default red tiles.")
}

/** A circle per accentColors preset; the circle of [value] (normalized) is ringed, and a tap hands its hex to [onClick]. */
@Composable
fun SettingsComposables(value: String, onClick: (String) -> Unit) {
    accentColors.forEach { preset ->
        // The empty hex is the default tile colour, drawn in the app's red.
        val color = if (preset.hex.isEmpty()) ColorTokens.accent else Color(("ff" + preset.hex).toLong(16))
        Box(
            Modifier.size(32.dp).clip(CircleShape).background(color)
                .border(if (preset.hex == value) 3.dp else 0.dp, Color.White, CircleShape)
                .clickable { onClick(preset.hex) }
                .semantics { contentDescription = preset.contentDescription },
        )
    }
}

/**
 * For example, " #C62828 " becomes "c62828". Only one leading "#" is removed, and the string is
 * trimmed before that check, so leading spaces do not hide the "#".
 */
fun normalizeHex(value: String): String = value.trim().removePrefix("#").lowercase()

/**
 * Preset values must stay in the form that normalizeHex produces, which is lowercase hex with no
 * "#", or they will not match a normalized value.
 */
val accentColors =
    listOf(
        HomeTileColorPreset("Default app tile color", ""),
        HomeTileColorPreset("Red", "c62828"),
        HomeTileColorPreset("Deep red", "b71c1c"),
        HomeTileColorPreset("Orange", "ff6d00"),
        HomeTileColorPreset("Amber", "f57c00"),
        HomeTileColorPreset("Yellow gold", "fbc02d"),
        HomeTileColorPreset("Green", "2e7d32"),
        HomeTileColorPreset("Teal", "00695c"),
        HomeTileColorPreset("Cyan", "00838f"),
        HomeTileColorPreset("Blue", "1565c0"),
        HomeTileColorPreset("Navy", "0d47a1"),
        HomeTileColorPreset("Indigo", "283593"),
        HomeTileColorPreset("Purple", "6a1b9a"),
        HomeTileColorPreset("Brown", "5d4037"),
        HomeTileColorPreset("Blue gray", "37474f"),
        HomeTileColorPreset("Dark", "212121"),
    )
