/*
 * Renders one fixed settings label through TextFrame.Text, chosen by an integer kind. Ten shared
 * instances cover kinds 0 to 9, and SettingItems wraps them in composable lambdas, so the
 * constants here decide the text each settings label shows. Each call reads the changed flags from
 * its second argument and either skips the group or emits the text with the composer from its
 * first argument.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * One shared instance per settings label; kind picks the text, and any value outside 0 to 8
 * shows "Compact UI".
 */
public final class PreviewContent implements Function2 {
    /**
     * Kinds 0 to 2 render the source tab names in the same order as the tab index used by
     * IptvCredentialsSync and SaveCredentialsLambda.
     */
    public static final PreviewContent DEMO = new PreviewContent(0);
    public static final PreviewContent M3U_URL = new PreviewContent(1);
    public static final PreviewContent XTREAM = new PreviewContent(2);
    public static final PreviewContent BACKGROUND_AUDIO = new PreviewContent(3);
    public static final PreviewContent AUTO_PIP_ON_HOME = new PreviewContent(4);
    public static final PreviewContent DAILY = new PreviewContent(5);
    public static final PreviewContent EVERY_60S = new PreviewContent(6);
    public static final PreviewContent DARK = new PreviewContent(7);
    public static final PreviewContent LIGHT = new PreviewContent(8);
    public static final PreviewContent COMPACT_UI = new PreviewContent(9);
    /**
     * Set once in the constructor; only the invoke switch reads it.
     */
    public final int kind;

    /**
     * The constructor is public, so kinds other than the ten constants can be created, and they
     * fall to the default case.
     */
    public PreviewContent(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each case skips its text when the changed flags allow the composer to skip
        switch (this.kind) {
            case 0:
                // The first argument must be a Composer and the second a Number, otherwise the
                // casts throw ClassCastException.
                Composer demoComposer = (Composer) composerArg;
                // Only the low two bits of the flags are tested: with changed 2, 2 & 3 is 2, so a
                // skipping composer jumps to the group end; with changed 0 or 3, the text is
                // always emitted.
                if ((((Number) changedArg).intValue() & 3) == 2 && demoComposer.getSkipping()) {
                    demoComposer.skipToGroupEnd();
                    break;
                } else {
                    // Only the label string and the composer are passed; every other argument is
                    // null, zero or false, followed by the integers 6, 0 and 131070.
                    TextFrame.Text("Demo", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, demoComposer, 6, 0, 131070);
                    break;
                }
            case 1:
                Composer m3uUrlComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && m3uUrlComposer.getSkipping()) {
                    m3uUrlComposer.skipToGroupEnd();
                    break;
                } else {
                    TextFrame.Text("M3U URL", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, m3uUrlComposer, 6, 0, 131070);
                    break;
                }
            case 2:
                Composer xtreamComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && xtreamComposer.getSkipping()) {
                    xtreamComposer.skipToGroupEnd();
                    break;
                } else {
                    TextFrame.Text("Xtream", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, xtreamComposer, 6, 0, 131070);
                    break;
                }
            case 3:
                Composer backgroundAudioComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && backgroundAudioComposer.getSkipping()) {
                    backgroundAudioComposer.skipToGroupEnd();
                    break;
                } else {
                    TextFrame.Text("Background audio", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, backgroundAudioComposer, 6, 0, 131070);
                    break;
                }
            case 4:
                Composer autoPipOnHomeComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && autoPipOnHomeComposer.getSkipping()) {
                    autoPipOnHomeComposer.skipToGroupEnd();
                    break;
                } else {
                    TextFrame.Text("Auto PiP on Home", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, autoPipOnHomeComposer, 6, 0, 131070);
                    break;
                }
            case 5:
                Composer dailyComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && dailyComposer.getSkipping()) {
                    dailyComposer.skipToGroupEnd();
                    break;
                } else {
                    TextFrame.Text("Daily", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, dailyComposer, 6, 0, 131070);
                    break;
                }
            case 6:
                Composer every60sComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && every60sComposer.getSkipping()) {
                    every60sComposer.skipToGroupEnd();
                    break;
                } else {
                    TextFrame.Text("Every 60s", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, every60sComposer, 6, 0, 131070);
                    break;
                }
            case 7:
                Composer darkComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && darkComposer.getSkipping()) {
                    darkComposer.skipToGroupEnd();
                    break;
                } else {
                    TextFrame.Text("Dark", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, darkComposer, 6, 0, 131070);
                    break;
                }
            case 8:
                Composer lightComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && lightComposer.getSkipping()) {
                    lightComposer.skipToGroupEnd();
                    break;
                } else {
                    TextFrame.Text("Light", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, lightComposer, 6, 0, 131070);
                    break;
                }
            // Reached by COMPACT_UI (kind 9) and by any kind outside 0 to 8, such as -1 or 10.
            default:
                Composer compactUiComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && compactUiComposer.getSkipping()) {
                    compactUiComposer.skipToGroupEnd();
                    break;
                } else {
                    TextFrame.Text("Compact UI", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, compactUiComposer, 6, 0, 131070);
                    break;
                }
        }
        // Unit is returned whether the text was emitted or skipped.
        return Unit.INSTANCE;
    }
}
