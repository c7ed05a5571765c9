package app.iptv.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

/**
 * True only when $focusable is set and $selection holds a non-null value.
 */
public final class SelectionPredicate implements Function0 {
    public final MutableState $selection;
    public final boolean $focusable;

    public SelectionPredicate(MutableState mutableState, boolean z) {
        this.$focusable = z;
        this.$selection = mutableState;
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(this.$focusable
                && (Integer) this.$selection.getValue() != null);
    }
}
