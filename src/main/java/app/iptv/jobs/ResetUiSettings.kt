package app.iptv.jobs

/**
 * Failures propagate to the caller; no callback reports the result.
 */
suspend fun resetUiSettings(vm: IptvViewModel) {
    // Rewrites the stored settings with the UI reset transform
    vm.updateSettings { withUiDefaults() }
}

/** The UI reset transform: every named field gets its default. Fields left out keep their values. */
fun AppSettingsSnapshot.withUiDefaults(): AppSettingsSnapshot = copy(
    theme = "dark",
    compactUi = false,
    uiScalePercent = 100,
    accentPreset = "sunset",
    bgTheme = "default",
    bgOverlayPercent = 55,
    bgBlurPx = 0,
    listBgOverlayPercent = 44,
    listBgBlurPx = 7,
    bgPreset = "cinematic",
    homeTileEmphasizeBgHex = "",
    homeTileNormalBgHex = "",
    homeTileSecondaryBgHex = "",
)
