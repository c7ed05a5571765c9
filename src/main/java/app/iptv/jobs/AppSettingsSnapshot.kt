/*
 * Holds every app setting as one immutable value with defaults. Changes are made with copy, as
 * DismissedVersionPatch does, so the fields you leave out keep their values. The @JvmField fields
 * are plain Java fields. The last two parameters have no @JvmField, so Java reads them through
 * getters.
 */
package app.iptv.jobs

data class AppSettingsSnapshot @JvmOverloads constructor(
  @JvmField
  val brandName: String = "STREAMBOX",
  @JvmField
  val brandSlogan: String = "",
  @JvmField
  val brandPolicySource: String = "",
  @JvmField
  val brandPolicyPubkey: String = "",
  @JvmField
  val brandPolicyRequireSignature: Boolean = false,
  @JvmField
  val theme: String = "dark",
  @JvmField
  val compactUi: Boolean = false,
  @JvmField
  val uiScalePercent: Int = 100,
  @JvmField
  val accentPreset: String = "sunset",
  @JvmField
  val bgTheme: String = "default",
  @JvmField
  val bgOverlayPercent: Int = 55,
  @JvmField
  val bgBlurPx: Int = 0,
  @JvmField
  val listBgOverlayPercent: Int = 44,
  @JvmField
  val listBgBlurPx: Int = 7,
  @JvmField
  val bgPreset: String = "cinematic",
  @JvmField
  val licenseApiBase: String = "",
  @JvmField
  val licenseKey: String = "",
  @JvmField
  val publicSetupBase: String = "https://streambox.example",
  @JvmField
  val matchesRefreshMode: String = "daily",
  @JvmField
  val updateManifestUrl: String = "",
  @JvmField
  val lastDismissedUpdateVersionCode: Int = 0,
  @JvmField
  val homeTileEmphasizeBgHex: String = "",
  @JvmField
  val homeTileNormalBgHex: String = "",
  @JvmField
  val homeTileSecondaryBgHex: String = "",
  @JvmField
  val epgXmlUrl: String = "",
  @JvmField
  val continuePlaybackInBackground: Boolean = false,
  @JvmField
  val autoPipOnUserLeave: Boolean = false,
  /** Read by the library activity; no settings field writes them. */
  val keepScreenOn: Boolean = true,
  val language: String = "",
) {
  /** The home tile colours under the names the settings tile card reads: LIVE TV, Verify / Settings, Setup code. */
  val liveTileHex: String get() = homeTileEmphasizeBgHex
  /**
   * These body getters have no backing field, so they always return the current constructor
   * values. They also stay out of equals, hashCode and copy.
   */
  val verifyTileHex: String get() = homeTileNormalBgHex
  val setupTileHex: String get() = homeTileSecondaryBgHex
}
