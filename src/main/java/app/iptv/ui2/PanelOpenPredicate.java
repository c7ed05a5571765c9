package app.iptv.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

/**
 * True only when $tvMode is set and $openTabIndex holds a non-null value.
 */
public final class PanelOpenPredicate implements Function0 {
    public final MutableState $openTabIndex;
    public final boolean $tvMode;

    public PanelOpenPredicate(MutableState openTabIndex, boolean tvMode) {
        this.$tvMode = tvMode;
        this.$openTabIndex = openTabIndex;
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(this.$tvMode
                && (Integer) this.$openTabIndex.getValue() != null);
    }
}
