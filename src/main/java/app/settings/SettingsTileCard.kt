package app.settings

import O.I0_2
import S.W_2
import S.o_2
import android.content.Context
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.IptvViewModel

/**
 * Renders three tile color rows and a button. Row values come from settingsState, and each change
 * goes through a SettingsCallbacks variant to the view model.
 */
class SettingsTileCard(
    val viewModel: IptvViewModel,
    val context: Context,
    val settingsState: W_2,
) : (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as o_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.P()
        } else {
            val palettes = SettingsScreens.gradientPalettes
            // Each callback is remembered and rebuilt only when the view model (or context) changes.
            val liveHex = (settingsState.value as AppSettingsSnapshot).liveTileHex
            // Each callback is looked up between V with its own key and p(false). The three rows
            // and the button therefore keep separate remembered slots.
            composer.V(1920278628)
            val liveChanged = composer.h(viewModel)
            var rememberedLive = composer.K()
            val empty = S.k.a
            // S.k.a marks a slot with nothing stored yet. The callback is built on first run or
            // when h reports a different viewModel, then stored with f0.
            if (liveChanged || rememberedLive === empty) {
                rememberedLive = SettingsCallbacks(viewModel, 1)
                composer.f0(rememberedLive)
            }
            // The cast is unchecked because of erasure. SettingsCallbacks returns Unit and index 1
            // casts its argument to String, so calls with a String hold.
            val onLiveHex = rememberedLive as (String) -> Unit
            composer.p(false)
            SettingsScreens.tileColorRow("LIVE TV tile background", liveHex, onLiveHex, composer, 6)
            val verifyHex = (settingsState.value as AppSettingsSnapshot).verifyTileHex
            composer.V(1920287329)
            val verifyChanged = composer.h(viewModel)
            var rememberedVerify = composer.K()
            if (verifyChanged || rememberedVerify === empty) {
                rememberedVerify = SettingsCallbacks(viewModel, 2)
                composer.f0(rememberedVerify)
            }
            val onVerifyHex = rememberedVerify as (String) -> Unit
            composer.p(false)
            SettingsScreens.tileColorRow("Verify / Settings tiles", verifyHex, onVerifyHex, composer, 6)
            val setupHex = (settingsState.value as AppSettingsSnapshot).setupTileHex
            composer.V(1920296516)
            val setupChanged = composer.h(viewModel)
            var rememberedSetup = composer.K()
            if (setupChanged || rememberedSetup === empty) {
                rememberedSetup = SettingsCallbacks(viewModel, 3)
                composer.f0(rememberedSetup)
            }
            val onSetupHex = rememberedSetup as (String) -> Unit
            composer.p(false)
            SettingsScreens.tileColorRow("Setup code + ADD SERVER / Update tiles", setupHex, onSetupHex, composer, 6)
            composer.V(1920301557)
            // Unlike ||, `or` evaluates both h calls even when the first returns true. Both
            // viewModel and context are compared on every run.
            val clickChanged = composer.h(viewModel) or composer.h(context)
            var rememberedClick = composer.K()
            if (clickChanged || rememberedClick === empty) {
                // ClickAction variant 1 captures the current viewModel and context. It is rebuilt
                // only when either changes.
                rememberedClick = ClickAction(viewModel, context, 1)
                composer.f0(rememberedClick)
            }
            val onClick = rememberedClick as () -> Unit
            composer.p(false)
            // The button content is the fixed ColorOption.buttonContent. The modifier adds 6f
            // padding on one side only.
            I0_2.f(
                onClick,
                androidx.compose.foundation.layout.a_2.k(e0.n_2.a, 0f, 6f, 0f, 0f, 13),
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                ColorOption.buttonContent,
                composer,
                805306416,
                508
            )
            SettingsScreens.caption(
                "Tap a circle to apply that color immediately. First option restores the built-in default red tiles.",
                composer, 6
            )
        }
        return Unit
    }
}
