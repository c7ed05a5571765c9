package app.iptv.jobs

/**
 * Immutable settings value; changes are made with copy(), as DismissedVersionPatch does. Every
 * field has a default, so AppSettingsSnapshot() is complete without stored data.
 */
data class AppSettingsSnapshot @JvmOverloads constructor(
  val brandName: String = "STREAMBOX",
  val brandSlogan: String = "",
  val brandPolicySource: String = "",
  val brandPolicyPubkey: String = "",
  val brandPolicyRequireSignature: Boolean = false,
  val theme: String = "dark",
  val compactUi: Boolean = false,
  val uiScalePercent: Int = 100,
  val accentPreset: String = "sunset",
  val bgTheme: String = "default",
  val bgOverlayPercent: Int = 55,
  val bgBlurPx: Int = 0,
  val listBgOverlayPercent: Int = 44,
  val listBgBlurPx: Int = 7,
  val bgPreset: String = "cinematic",
  val licenseApiBase: String = "",
  val licenseKey: String = "",
  val publicSetupBase: String = "https://streambox.example",
  val matchesRefreshMode: String = "daily",
  val updateManifestUrl: String = "",
  val lastDismissedUpdateVersionCode: Int = 0,
  val homeTileEmphasizeBgHex: String = "",
  val homeTileNormalBgHex: String = "",
  val homeTileSecondaryBgHex: String = "",
  val epgXmlUrl: String = "",
  val continuePlaybackInBackground: Boolean = false,
  val autoPipOnUserLeave: Boolean = false,
  /** Read by the library activity; no settings field writes them. */
  val keepScreenOn: Boolean = true,
  val language: String = "",
)
