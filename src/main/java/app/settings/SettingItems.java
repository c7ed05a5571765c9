package app.settings;

import composable.ComposableLambda;

/**
 * Composable lambdas built once, when the class is first initialised, and shared by every caller.
 */
public abstract class SettingItems {
    public static final ComposableLambda lambda1;
    public static final ComposableLambda darkLabel;
    public static final ComposableLambda lightLabel;
    public static final ComposableLambda compactUiLabel;
    public static final ComposableLambda lambda2;
    public static final ComposableLambda lambda3;
    public static final ComposableLambda lambda4;
    public static final ComposableLambda lambda5;
    public static final ComposableLambda lambda6;
    public static final ComposableLambda lambda7;
    public static final ComposableLambda lambda8;
    public static final ComposableLambda demoLabel;
    public static final ComposableLambda m3uUrlLabel;
    public static final ComposableLambda xtreamLabel;
    public static final ComposableLambda backgroundAudioLabel;
    public static final ComposableLambda autoPipOnHomeLabel;
    public static final ComposableLambda dailyLabel;
    public static final ComposableLambda every60sLabel;

    static {
        // Each entry takes its own fixed integer as the first argument and false as the third;
        // keep the integers distinct when adding entries.
        lambda1 = new ComposableLambda(-1819535844, SettingsComposables.LAMBDA_1, false);
        // The label lambdas wrap the PreviewContent singletons, so the text shown comes from that
        // class's sourceMode switch; for example, DARK (7) renders "Dark".
        darkLabel = new ComposableLambda(-1804274703, PreviewContent.DARK, false);
        lightLabel = new ComposableLambda(-1450539430, PreviewContent.LIGHT, false);
        compactUiLabel = new ComposableLambda(-925733319, PreviewContent.COMPACT_UI, false);
        lambda2 = new ComposableLambda(1510508923, SettingsComposables.LAMBDA_2, false);
        lambda3 = new ComposableLambda(316281188, SettingsComposables.LAMBDA_3, false);
        lambda4 = new ComposableLambda(2143780227, SettingsComposables.LAMBDA_4, false);
        lambda5 = new ComposableLambda(-323688030, SettingsComposables.LAMBDA_5, false);
        lambda6 = new ComposableLambda(2066406008, SettingsComposables.LAMBDA_6, false);
        lambda7 = new ComposableLambda(285428821, SettingsComposables.LAMBDA_7, false);
        lambda8 = new ComposableLambda(87538302, SettingsComposables.LAMBDA_8, false);
        demoLabel = new ComposableLambda(1053172790, PreviewContent.DEMO, false);
        m3uUrlLabel = new ComposableLambda(1406908063, PreviewContent.M3U_URL, false);
        xtreamLabel = new ComposableLambda(1931714174, PreviewContent.XTREAM, false);
        backgroundAudioLabel = new ComposableLambda(-952318089, PreviewContent.BACKGROUND_AUDIO, false);
        autoPipOnHomeLabel = new ComposableLambda(-598582816, PreviewContent.AUTO_PIP_ON_HOME, false);
        dailyLabel = new ComposableLambda(1337158328, PreviewContent.DAILY, false);
        every60sLabel = new ComposableLambda(1690893601, PreviewContent.EVERY_60S, false);
    }
}
