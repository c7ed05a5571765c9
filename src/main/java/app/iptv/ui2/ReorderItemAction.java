/*
 * Moves one string in a list held by a MutableState one place toward the start or the end by
 * swapping it with its neighbour. It copies the current list into a new ArrayList, swaps the two
 * entries in the copy and writes the copy back with setValue, leaving the old list object
 * untouched. The position is fixed when the action is built, and each invoke reads the state's
 * current list.
 */
package app.iptv.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ReorderItemAction implements Function0 {
    /**
     * Only selects a direction: 0, 2, 4 and 6 move toward the start; every other value moves
     * toward the end.
     */
    public final int kind;
    public final int index;
    /**
     * Its value must be a List of String; the casts throw ClassCastException otherwise.
     */
    public final MutableState listState;

    public ReorderItemAction(int index, MutableState listState, int kind) {
        this.kind = kind;
        this.index = index;
        this.listState = listState;
    }

    // Even kinds swap the item with the one before it, odd kinds with the one after it.
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Fixed at construction; the upward check guards only the lower bound, so an index at or
        // past the list's size makes get throw.
        int i = this.index;
        MutableState mutableState = this.listState;
        switch (this.kind) {
            case 0:
                // Index 0 has no earlier neighbour and leaves the list as it is; e.g. [a, b, c]
                // with index 2 becomes [a, c, b].
                if (i > 0) {
                    List currentOrder = (List) mutableState.getValue();
                    String moved = (String) currentOrder.get(i);
                    // The copy keeps the list held by the state unchanged until setValue replaces
                    // it with a different object.
                    ArrayList reordered = new ArrayList((Collection) currentOrder);
                    // moved was read before this set, since writing position i first overwrites
                    // the element that must end up at i - 1.
                    reordered.set(i, reordered.get(i - 1));
                    reordered.set(i - 1, moved);
                    mutableState.setValue(reordered);
                }
                return unit;
            case 1:
                // Moves only while i is below the last index of the current list. Otherwise the list is
                // left as it is.
                if (i < CollectionsKt.getLastIndex((List) mutableState.getValue())) {
                    // For example [a, b, c] has last index 2, so index 1 gives [a, c, b] and index
                    // 2 is left alone; an empty list has last index -1, so nothing moves.
                    List currentOrder = (List) mutableState.getValue();
                    String moved = (String) currentOrder.get(i);
                    ArrayList reordered = new ArrayList((Collection) currentOrder);
                    reordered.set(i, reordered.get(i + 1));
                    reordered.set(i + 1, moved);
                    mutableState.setValue(reordered);
                }
                return unit;
            // Cases 2, 4 and 6 repeat the upward swap of case 0.
            case 2:
                if (i > 0) {
                    List currentOrder = (List) mutableState.getValue();
                    String moved = (String) currentOrder.get(i);
                    ArrayList reordered = new ArrayList((Collection) currentOrder);
                    reordered.set(i, reordered.get(i - 1));
                    reordered.set(i - 1, moved);
                    mutableState.setValue(reordered);
                }
                return unit;
            // Cases 3 and 5 repeat the downward swap of case 1.
            case 3:
                if (i < CollectionsKt.getLastIndex((List) mutableState.getValue())) {
                    List currentOrder = (List) mutableState.getValue();
                    String moved = (String) currentOrder.get(i);
                    ArrayList reordered = new ArrayList((Collection) currentOrder);
                    reordered.set(i, reordered.get(i + 1));
                    reordered.set(i + 1, moved);
                    mutableState.setValue(reordered);
                }
                return unit;
            case 4:
                if (i > 0) {
                    List currentOrder = (List) mutableState.getValue();
                    String moved = (String) currentOrder.get(i);
                    ArrayList reordered = new ArrayList((Collection) currentOrder);
                    reordered.set(i, reordered.get(i - 1));
                    reordered.set(i - 1, moved);
                    mutableState.setValue(reordered);
                }
                return unit;
            case 5:
                if (i < CollectionsKt.getLastIndex((List) mutableState.getValue())) {
                    List currentOrder = (List) mutableState.getValue();
                    String moved = (String) currentOrder.get(i);
                    ArrayList reordered = new ArrayList((Collection) currentOrder);
                    reordered.set(i, reordered.get(i + 1));
                    reordered.set(i + 1, moved);
                    mutableState.setValue(reordered);
                }
                return unit;
            case 6:
                if (i > 0) {
                    List currentOrder = (List) mutableState.getValue();
                    String moved = (String) currentOrder.get(i);
                    ArrayList reordered = new ArrayList((Collection) currentOrder);
                    reordered.set(i, reordered.get(i - 1));
                    reordered.set(i - 1, moved);
                    mutableState.setValue(reordered);
                }
                return unit;
            // Covers 7 and every kind not listed, such as 8 or -1, so those move toward the end
            // too even when even.
            default:
                if (i < CollectionsKt.getLastIndex((List) mutableState.getValue())) {
                    List currentOrder = (List) mutableState.getValue();
                    String moved = (String) currentOrder.get(i);
                    ArrayList reordered = new ArrayList((Collection) currentOrder);
                    reordered.set(i, reordered.get(i + 1));
                    reordered.set(i + 1, moved);
                    mutableState.setValue(reordered);
                }
                return unit;
        }
    }
}
