package app.iptv.ui2;

/**
 * True only when $focusable is set and $selection holds a non-null value.
 */
public final class SelectionPredicate implements K4.Function0 {
    public final S.MutableState $selection;
    public final boolean $focusable;

    public SelectionPredicate(S.MutableState mutableState, boolean z) {
        this.$focusable = z;
        this.$selection = mutableState;
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(this.$focusable
                && (Integer) this.$selection.getValue() != null);
    }
}
