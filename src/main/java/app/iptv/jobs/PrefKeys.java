/*
 * Declares one DataStore preferences key per app setting as a shared constant. SettingsTransformer
 * reads each of them into a snapshot and writes each one back, casting the value to String,
 * Boolean or Integer per key. The key names are what gets stored, so renaming one leaves its saved
 * value unreachable.
 */
package app.iptv.jobs;

import androidx.datastore.preferences.core.Preferences;

/** DataStore keys for all app-level settings (one entry per setting). */
public abstract class PrefKeys {
    // Brand
    public static final Preferences.Key brandName = new Preferences.Key("brand_name");
    public static final Preferences.Key brandSlogan = new Preferences.Key("brand_slogan");
    public static final Preferences.Key brandPolicySource = new Preferences.Key("brand_policy_source");
    public static final Preferences.Key brandPolicyPubkey = new Preferences.Key("brand_policy_pubkey");
    /**
     * Holds a Boolean, and the transformer treats a missing value as false.
     */
    public static final Preferences.Key brandPolicyRequireSig = new Preferences.Key("brand_policy_require_sig");

    // UI
    public static final Preferences.Key theme = new Preferences.Key("theme");
    public static final Preferences.Key compactUi = new Preferences.Key("compact_ui");
    /**
     * Integer percent: a missing value reads as 100, and every write is clamped to 80..130, so 150
     * is stored as 130.
     */
    public static final Preferences.Key uiScalePercent = new Preferences.Key("ui_scale_percent");
    /**
     * Passed through AppSettings.normalizeTheme both when it is read and before it is written.
     */
    public static final Preferences.Key accentPreset = new Preferences.Key("accent_preset");
    public static final Preferences.Key bgTheme = new Preferences.Key("bg_theme");
    /**
     * Integer percent with a default of 55, written clamped to 0..90. The list variant below
     * defaults to 44 and uses the same range.
     */
    public static final Preferences.Key bgOverlayPercent = new Preferences.Key("bg_overlay_percent");
    /**
     * Integer pixels with a default of 0, written clamped to 0..14. The list variant defaults to
     * 7.
     */
    public static final Preferences.Key bgBlurPx = new Preferences.Key("bg_blur_px");
    public static final Preferences.Key listBgOverlayPercent = new Preferences.Key("list_bg_overlay_percent");
    public static final Preferences.Key listBgBlurPx = new Preferences.Key("list_bg_blur_px");
    public static final Preferences.Key bgPreset = new Preferences.Key("bg_preset");

    // Licensing
    public static final Preferences.Key licenseApiBase = new Preferences.Key("license_api_base");
    public static final Preferences.Key licenseKey = new Preferences.Key("license_key");

    // Public setup and matches
    public static final Preferences.Key publicSetupBase = new Preferences.Key("public_setup_base");
    public static final Preferences.Key matchesRefreshMode = new Preferences.Key("matches_refresh_mode");

    // Updates
    public static final Preferences.Key updateManifestUrl = new Preferences.Key("update_manifest_url");
    /**
     * Integer with a default of 0. A negative value is stored as 0.
     */
    public static final Preferences.Key lastDismissedUpdateVersionCode = new Preferences.Key("last_dismissed_update_version_code");

    // Home tiles
    public static final Preferences.Key homeTileEmphasizeBgHex = new Preferences.Key("home_tile_emphasize_bg_hex");
    public static final Preferences.Key homeTileNormalBgHex = new Preferences.Key("home_tile_normal_bg_hex");
    public static final Preferences.Key homeTileSecondaryBgHex = new Preferences.Key("home_tile_secondary_bg_hex");

    public static final Preferences.Key epgXmlUrl = new Preferences.Key("epg_xml_url");

    // Playback
    public static final Preferences.Key continuePlaybackBackground = new Preferences.Key("continue_playback_background");
    /**
     * Boolean, read as false when absent, like the playback flag above.
     */
    public static final Preferences.Key autoPipUserLeave = new Preferences.Key("auto_pip_user_leave");
}
