package app.iptv.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

/**
 * True only when $focusable is set and $selection holds a non-null value.
 */
public final class SelectionPredicate implements Function0 {
    public final MutableState $selection;
    public final boolean $focusable;

    public SelectionPredicate(MutableState selection, boolean focusable) {
        this.$focusable = focusable;
        this.$selection = selection;
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(this.$focusable
                && (Integer) this.$selection.getValue() != null);
    }
}
