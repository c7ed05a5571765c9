package app.settings

import app.iptv.jobs.AppSettingsSnapshot

class SettingsPatch(
    val value: Float,
    val index: Int,
) : (AppSettingsSnapshot) -> AppSettingsSnapshot {
    override fun invoke(settings: AppSettingsSnapshot): AppSettingsSnapshot {
        return when (index) {
            // toInt truncates toward zero, so 87.9 stores 87 and NaN stores 0.
            0 -> settings.copy(uiScalePercent = value.toInt())
            1 -> settings.copy(bgBlurPx = value.toInt())
            2 -> settings.copy(bgOverlayPercent = value.toInt())
            3 -> settings.copy(listBgOverlayPercent = value.toInt())
            else -> settings.copy(listBgBlurPx = value.toInt())
        }
    }
}
