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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.IptvViewModel
import app.helpers.composeIn
import app.theme.ColorTokens

/**
 * Renders three tile color rows and a button. Row values come from settingsState, and each change
 * goes through a SettingsCallbacks variant to the view model.
 */
class SettingsTileCard(
    val viewModel: IptvViewModel,
    val context: Context,
    val settingsState: State<AppSettingsSnapshot>,
) : (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composeIn(composer) {
                // Each callback is remembered and rebuilt only when the view model (or context) changes.
                val liveHex = (settingsState.value as AppSettingsSnapshot).liveTileHex
                // Each callback is looked up between startReplaceGroup with its own key and
                // endReplaceGroup. The three rows and the button therefore keep separate remembered slots.
                composer.startReplaceGroup(1920278628)
                val liveChanged = composer.changed(viewModel)
                var rememberedLive = composer.rememberedValue()
                val empty = Composer.Empty
                // Composer.Empty marks a slot with nothing stored yet. The callback is built on first run or
                // when changed reports a different viewModel, then stored with updateRememberedValue.
                if (liveChanged || rememberedLive === empty) {
                    rememberedLive = SettingsCallbacks(viewModel, 1)
                    composer.updateRememberedValue(rememberedLive)
                }
                // The cast is unchecked because of erasure. SettingsCallbacks returns Unit and index 1
                // casts its argument to String, so calls with a String hold.
                val onLiveHex = rememberedLive as (String) -> Unit
                composer.endReplaceGroup()
                SettingsScreens.tileColorRow("LIVE TV tile background", liveHex, onLiveHex, composer, 6)
                val verifyHex = (settingsState.value as AppSettingsSnapshot).verifyTileHex
                composer.startReplaceGroup(1920287329)
                val verifyChanged = composer.changed(viewModel)
                var rememberedVerify = composer.rememberedValue()
                if (verifyChanged || rememberedVerify === empty) {
                    rememberedVerify = SettingsCallbacks(viewModel, 2)
                    composer.updateRememberedValue(rememberedVerify)
                }
                val onVerifyHex = rememberedVerify as (String) -> Unit
                composer.endReplaceGroup()
                SettingsScreens.tileColorRow("Verify / Settings tiles", verifyHex, onVerifyHex, composer, 6)
                val setupHex = (settingsState.value as AppSettingsSnapshot).setupTileHex
                composer.startReplaceGroup(1920296516)
                val setupChanged = composer.changed(viewModel)
                var rememberedSetup = composer.rememberedValue()
                if (setupChanged || rememberedSetup === empty) {
                    rememberedSetup = SettingsCallbacks(viewModel, 3)
                    composer.updateRememberedValue(rememberedSetup)
                }
                val onSetupHex = rememberedSetup as (String) -> Unit
                composer.endReplaceGroup()
                SettingsScreens.tileColorRow("Setup code + ADD SERVER / Update tiles", setupHex, onSetupHex, composer, 6)
                composer.startReplaceGroup(1920301557)
                // Unlike ||, `or` evaluates both changed calls even when the first returns true. Both
                // viewModel and context are compared on every run.
                val clickChanged = composer.changed(viewModel) or composer.changed(context)
                var rememberedClick = composer.rememberedValue()
                if (clickChanged || rememberedClick === empty) {
                    // ResetUiLambda variant 1 captures the current viewModel and context. It is rebuilt
                    // only when either changes.
                    rememberedClick = ResetUiLambda(viewModel, context, 1)
                    composer.updateRememberedValue(rememberedClick)
                }
                val onClick = rememberedClick as () -> Unit
                composer.endReplaceGroup()
                // The button resets the three tile colours (ResetUiLambda's default mode). The modifier adds
                // 6.dp padding on the top only.
                Button(onClick = onClick, modifier = Modifier.padding(top = 6.dp)) {
                    SettingsComposables.CLEAR_DEFAULT_BUTTON(this, currentComposer, 0)
                }
                SettingsScreens.caption(
                    "Tap a circle to apply that color immediately. First option restores the built-in default red tiles.",
                    composer, 6
                )
            }
        }
        return Unit
    }
}

/** A circle per accentColors preset; the circle of [value] (normalized) is ringed, and a tap hands its hex to [onClick]. */
@Composable
fun tileColorCircles(value: String, onClick: (String) -> Unit) {
    accentColors.forEach { preset ->
        // The empty hex is the default tile colour, drawn in the app's red.
        val color = if (preset.value.isEmpty()) ColorTokens.accent else Color(("ff" + preset.value).toLong(16))
        Box(
            Modifier.size(32.dp).clip(CircleShape).background(color)
                .border(if (preset.value == value) 3.dp else 0.dp, Color.White, CircleShape)
                .clickable { onClick(preset.value) }
                .semantics { contentDescription = preset.label },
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
        HomeTileColorPreset(label = "Default app tile color", value = ""),
        HomeTileColorPreset(label = "Red", value = "c62828"),
        HomeTileColorPreset(label = "Deep red", value = "b71c1c"),
        HomeTileColorPreset(label = "Orange", value = "ff6d00"),
        HomeTileColorPreset(label = "Amber", value = "f57c00"),
        HomeTileColorPreset(label = "Yellow gold", value = "fbc02d"),
        HomeTileColorPreset(label = "Green", value = "2e7d32"),
        HomeTileColorPreset(label = "Teal", value = "00695c"),
        HomeTileColorPreset(label = "Cyan", value = "00838f"),
        HomeTileColorPreset(label = "Blue", value = "1565c0"),
        HomeTileColorPreset(label = "Navy", value = "0d47a1"),
        HomeTileColorPreset(label = "Indigo", value = "283593"),
        HomeTileColorPreset(label = "Purple", value = "6a1b9a"),
        HomeTileColorPreset(label = "Brown", value = "5d4037"),
        HomeTileColorPreset(label = "Blue gray", value = "37474f"),
        HomeTileColorPreset(label = "Dark", value = "212121"),
    )
