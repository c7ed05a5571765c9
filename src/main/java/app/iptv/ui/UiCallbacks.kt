package app.iptv.ui

import app.iptv.jobs.AppSettingsSnapshot

/**
 * Settings transforms of the settings screen's buttons, by kind: 15 dark theme, 16 light theme,
 * 17 compact UI on/off, 18 home tile colours back to the default, 19 daily and 20 every-60-s
 * matches refresh, 21 background audio on/off, any other kind auto PiP on/off.
 */
class UiCallbacks(val kind: Int) : (AppSettingsSnapshot) -> AppSettingsSnapshot {
    override fun invoke(settings: AppSettingsSnapshot): AppSettingsSnapshot = when (kind) {
        15 -> settings.copy(theme = "dark")
        16 -> settings.copy(theme = "light")
        17 -> settings.copy(compactUi = !settings.compactUi)
        18 -> settings.copy(homeTileEmphasizeBgHex = "", homeTileNormalBgHex = "", homeTileSecondaryBgHex = "")
        19 -> settings.copy(matchesRefreshMode = "daily")
        20 -> settings.copy(matchesRefreshMode = "60s")
        21 -> settings.copy(continuePlaybackInBackground = !settings.continuePlaybackInBackground)
        else -> settings.copy(autoPipOnUserLeave = !settings.autoPipOnUserLeave)
    }
}
