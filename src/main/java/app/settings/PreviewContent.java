package app.settings;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * One shared instance per settings label; sourceMode picks the text, and any value outside 0 to 8
 * shows "Compact UI".
 */
public final class PreviewContent implements Function2 {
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
    public final int sourceMode;

    public PreviewContent(int i) {
        this.sourceMode = i;
    }

    /**
     * Returns Unit in every case, whether the text was emitted or skipped.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each case skips its text when the changed flags allow the composer to skip
        switch (this.sourceMode) {
            case 0:
                Composer composer = (Composer) obj;
                // Skipping happens only when the low two bits of the changed mask equal 2 and the
                // composer reports it may skip; otherwise the text is emitted again.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // Every case passes the same argument list apart from the string, so change
                    // one call and the others must change the same way.
                    TextFrame.Text("Demo", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                }
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                    break;
                } else {
                    TextFrame.Text("M3U URL", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 131070);
                    break;
                }
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                    break;
                } else {
                    TextFrame.Text("Xtream", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 6, 0, 131070);
                    break;
                }
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                    break;
                } else {
                    TextFrame.Text("Background audio", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 6, 0, 131070);
                    break;
                }
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                    break;
                } else {
                    TextFrame.Text("Auto PiP on Home", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 6, 0, 131070);
                    break;
                }
            case 5:
                Composer composer6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                    break;
                } else {
                    TextFrame.Text("Daily", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 6, 0, 131070);
                    break;
                }
            case 6:
                Composer composer7 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                    break;
                } else {
                    TextFrame.Text("Every 60s", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 6, 0, 131070);
                    break;
                }
            case 7:
                Composer composer8 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                    break;
                } else {
                    TextFrame.Text("Dark", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 6, 0, 131070);
                    break;
                }
            case 8:
                Composer composer9 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                    break;
                } else {
                    TextFrame.Text("Light", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 6, 0, 131070);
                    break;
                }
            // Covers 9, which is COMPACT_UI, and also any unlisted value, so a new constant
            // without its own case would silently show "Compact UI".
            default:
                Composer composer10 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer10.getSkipping()) {
                    composer10.skipToGroupEnd();
                    break;
                } else {
                    TextFrame.Text("Compact UI", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 6, 0, 131070);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
