package app.iptv.jobs

/**
 * Usable as an updateSettings callback; every other field keeps its value.
 */
internal class DismissedVersionPatch(private val versionCode: Int) : (AppSettingsSnapshot) -> AppSettingsSnapshot {
  override fun invoke(settings: AppSettingsSnapshot): AppSettingsSnapshot =
    settings.copy(lastDismissedUpdateVersionCode = versionCode)
}
