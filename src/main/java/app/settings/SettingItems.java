/*
 * Holds the composable lambda instances for settings labels and buttons, each created once when
 * the class is first loaded. The label entries wrap the PreviewContent singletons, so their text
 * comes from that class; the button entries and the info text wrap constants from
 * SettingsComposables. Callers read these static fields instead of building new lambdas on every
 * composition.
 */
package app.settings;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SettingItems {
    /**
     * Wraps SettingsComposables.INFO_TEXT; its content is defined there.
     */
    public static final ComposableLambda infoText;
    public static final ComposableLambda darkLabel;
    public static final ComposableLambda lightLabel;
    /**
     * COMPACT_UI is kind 9, so it takes the default case of PreviewContent and renders "Compact
     * UI".
     */
    public static final ComposableLambda compactUiLabel;
    public static final ComposableLambda customImageButton;
    public static final ComposableLambda removeImageButton;
    public static final ComposableLambda zoomOutButton;
    public static final ComposableLambda resetZoomButton;
    public static final ComposableLambda zoomInButton;
    public static final ComposableLambda fullscreenButton;
    public static final ComposableLambda clearDefaultButton;
    public static final ComposableLambda demoLabel;
    public static final ComposableLambda m3uUrlLabel;
    public static final ComposableLambda xtreamLabel;
    public static final ComposableLambda backgroundAudioLabel;
    public static final ComposableLambda autoPipOnHomeLabel;
    public static final ComposableLambda dailyLabel;
    public static final ComposableLambda every60sLabel;

    static {
        // Each entry takes its own fixed integer as the first argument and false as the second;
        // keep the integers distinct when adding entries.
        infoText = ComposableLambdaKt.composableLambdaInstance(-1819535844, false, SettingsComposables.INFO_TEXT);
        // The label lambdas wrap the PreviewContent singletons, so the text shown comes from that
        // class's kind switch; for example, DARK (7) renders "Dark".
        darkLabel = ComposableLambdaKt.composableLambdaInstance(-1804274703, false, PreviewContent.DARK);
        // LIGHT is kind 8, which renders "Light".
        lightLabel = ComposableLambdaKt.composableLambdaInstance(-1450539430, false, PreviewContent.LIGHT);
        compactUiLabel = ComposableLambdaKt.composableLambdaInstance(-925733319, false, PreviewContent.COMPACT_UI);
        // The button entries from here through clearDefaultButton wrap SettingsComposables
        // constants, so their look and behavior are defined in that class.
        customImageButton = ComposableLambdaKt.composableLambdaInstance(1510508923, false, SettingsComposables.CUSTOM_IMAGE_BUTTON);
        removeImageButton = ComposableLambdaKt.composableLambdaInstance(316281188, false, SettingsComposables.REMOVE_IMAGE_BUTTON);
        zoomOutButton = ComposableLambdaKt.composableLambdaInstance(2143780227, false, SettingsComposables.ZOOM_OUT_BUTTON);
        resetZoomButton = ComposableLambdaKt.composableLambdaInstance(-323688030, false, SettingsComposables.RESET_ZOOM_BUTTON);
        zoomInButton = ComposableLambdaKt.composableLambdaInstance(2066406008, false, SettingsComposables.ZOOM_IN_BUTTON);
        fullscreenButton = ComposableLambdaKt.composableLambdaInstance(285428821, false, SettingsComposables.FULLSCREEN_BUTTON);
        clearDefaultButton = ComposableLambdaKt.composableLambdaInstance(87538302, false, SettingsComposables.CLEAR_DEFAULT_BUTTON);
        // demoLabel, m3uUrlLabel and xtreamLabel wrap kinds 0, 1 and 2, matching the tab index
        // order used by IptvCredentialsSync and SaveCredentialsLambda.
        demoLabel = ComposableLambdaKt.composableLambdaInstance(1053172790, false, PreviewContent.DEMO);
        m3uUrlLabel = ComposableLambdaKt.composableLambdaInstance(1406908063, false, PreviewContent.M3U_URL);
        xtreamLabel = ComposableLambdaKt.composableLambdaInstance(1931714174, false, PreviewContent.XTREAM);
        // The remaining labels use kinds 3 to 6, rendering "Background audio", "Auto PiP on Home",
        // "Daily" and "Every 60s".
        backgroundAudioLabel = ComposableLambdaKt.composableLambdaInstance(-952318089, false, PreviewContent.BACKGROUND_AUDIO);
        autoPipOnHomeLabel = ComposableLambdaKt.composableLambdaInstance(-598582816, false, PreviewContent.AUTO_PIP_ON_HOME);
        dailyLabel = ComposableLambdaKt.composableLambdaInstance(1337158328, false, PreviewContent.DAILY);
        every60sLabel = ComposableLambdaKt.composableLambdaInstance(1690893601, false, PreviewContent.EVERY_60S);
    }
}
