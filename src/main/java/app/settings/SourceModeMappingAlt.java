package app.settings;

import com.selsarel.player01.data.iptv.IptvSourceMode;

public abstract class SourceModeMappingAlt {
    public static final int[] $SwitchMap$com$oneplayer$player01$data$iptv$IptvSourceMode;

    static {
        // Same ordinal table as SourceModeMapping: DEMO 1, M3U_URL 2, XTREAM 3, others 0. Keep
        // both tables in step.
        int[] iArr = new int[IptvSourceMode.values().length];
        try {
            iArr[IptvSourceMode.DEMO.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[IptvSourceMode.M3U_URL.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[IptvSourceMode.XTREAM.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$oneplayer$player01$data$iptv$IptvSourceMode = iArr;
    }
}
