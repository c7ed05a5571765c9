/*
 * Maps each IptvSourceMode ordinal to a case number for switch statements: M3U_URL to 1, XTREAM to
 * 2 and DEMO to 3. Any other constant keeps 0.
 */
package app.iptv.ui;

import com.selsarel.player01.data.iptv.IptvSourceMode;

public abstract class IptvSourceModeMaps {
    public static final int[] sourceModeCases;

    static {
        int[] ordinals = new int[IptvSourceMode.values().length];
        // If a constant is missing at runtime, the NoSuchFieldError is swallowed and its slot
        // stays 0.
        try {
            ordinals[IptvSourceMode.M3U_URL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[IptvSourceMode.XTREAM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[IptvSourceMode.DEMO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        sourceModeCases = ordinals;
    }
}
