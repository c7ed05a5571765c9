/*
 * Builds a table indexed by IptvSourceMode ordinal that maps DEMO to 1, M3U_URL to 2 and XTREAM to
 * 3, leaving 0 for any other constant. Each store catches NoSuchFieldError, so the class still
 * loads if a constant is absent from the enum at run time.
 */
package app.settings;

import com.selsarel.player01.data.iptv.IptvSourceMode;

public abstract class SourceModeMapping {
    public static final int[] $SwitchMap$com$selsarel$player01$data$iptv$IptvSourceMode;

    static {
        // Sized from the enum's current constant count, so any constant not listed below keeps the
        // value 0.
        int[] ordinals = new int[IptvSourceMode.values().length];
        try {
            ordinals[IptvSourceMode.DEMO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[IptvSourceMode.M3U_URL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[IptvSourceMode.XTREAM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$selsarel$player01$data$iptv$IptvSourceMode = ordinals;
    }
}
