package app.iptv.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Swaps one entry of the string list held in listState with a neighbour, then stores the result
 * back with setValue. The list entries must be Strings, or the cast throws ClassCastException.
 */
public final class ReorderItemAction implements Function0 {
    public final int kind;
    public final int index;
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
        int i = this.index;
        MutableState mutableState = this.listState;
        switch (this.kind) {
            case 0:
                // Nothing happens at index 0, since it has no item before it.
                if (i > 0) {
                    int rowCount = ChannelListScreenKt.DEFAULT_ROW_COUNT;
                    List currentOrder = (List) mutableState.getValue();
                    // The item at i is read before the first set overwrites that slot, so the
                    // moved item survives the swap.
                    String str = (String) currentOrder.get(i);
                    ArrayList arrayList = new ArrayList((Collection) currentOrder);
                    // Example: [A, B, C] with i = 1 becomes [B, A, C].
                    arrayList.set(i, arrayList.get(i - 1));
                    arrayList.set(i - 1, str);
                    mutableState.setValue(arrayList);
                }
                return unit;
            case 1:
                int rowCount2 = ChannelListScreenKt.DEFAULT_ROW_COUNT;
                // Moves only while i is below m_2.R of the current list. Otherwise the list is
                // left as it is.
                if (i < CollectionsKt.getLastIndex((List) mutableState.getValue())) {
                    List currentOrder = (List) mutableState.getValue();
                    String str = (String) currentOrder.get(i);
                    ArrayList arrayList = new ArrayList((Collection) currentOrder);
                    // Example: [A, B, C] with i = 1 becomes [A, C, B].
                    arrayList.set(i, arrayList.get(i + 1));
                    arrayList.set(i + 1, str);
                    mutableState.setValue(arrayList);
                }
                return unit;
            case 2:
                if (i > 0) {
                    int rowCount3 = ChannelListScreenKt.DEFAULT_ROW_COUNT;
                    List currentOrder = (List) mutableState.getValue();
                    String str = (String) currentOrder.get(i);
                    ArrayList arrayList = new ArrayList((Collection) currentOrder);
                    arrayList.set(i, arrayList.get(i - 1));
                    arrayList.set(i - 1, str);
                    mutableState.setValue(arrayList);
                }
                return unit;
            case 3:
                int rowCount4 = ChannelListScreenKt.DEFAULT_ROW_COUNT;
                if (i < CollectionsKt.getLastIndex((List) mutableState.getValue())) {
                    List currentOrder = (List) mutableState.getValue();
                    String str = (String) currentOrder.get(i);
                    ArrayList arrayList = new ArrayList((Collection) currentOrder);
                    arrayList.set(i, arrayList.get(i + 1));
                    arrayList.set(i + 1, str);
                    mutableState.setValue(arrayList);
                }
                return unit;
            case 4:
                if (i > 0) {
                    int rowCount5 = ChannelListScreenKt.DEFAULT_ROW_COUNT;
                    List currentOrder = (List) mutableState.getValue();
                    String str = (String) currentOrder.get(i);
                    ArrayList arrayList = new ArrayList((Collection) currentOrder);
                    arrayList.set(i, arrayList.get(i - 1));
                    arrayList.set(i - 1, str);
                    mutableState.setValue(arrayList);
                }
                return unit;
            case 5:
                int rowCount6 = ChannelListScreenKt.DEFAULT_ROW_COUNT;
                if (i < CollectionsKt.getLastIndex((List) mutableState.getValue())) {
                    List currentOrder = (List) mutableState.getValue();
                    String str = (String) currentOrder.get(i);
                    ArrayList arrayList = new ArrayList((Collection) currentOrder);
                    arrayList.set(i, arrayList.get(i + 1));
                    arrayList.set(i + 1, str);
                    mutableState.setValue(arrayList);
                }
                return unit;
            case 6:
                if (i > 0) {
                    int rowCount7 = ChannelListScreenKt.DEFAULT_ROW_COUNT;
                    List currentOrder = (List) mutableState.getValue();
                    String str = (String) currentOrder.get(i);
                    ArrayList arrayList = new ArrayList((Collection) currentOrder);
                    arrayList.set(i, arrayList.get(i - 1));
                    arrayList.set(i - 1, str);
                    mutableState.setValue(arrayList);
                }
                return unit;
            // Any kind above 6, and any negative kind, takes this swap-with-next path.
            default:
                int rowCount8 = ChannelListScreenKt.DEFAULT_ROW_COUNT;
                if (i < CollectionsKt.getLastIndex((List) mutableState.getValue())) {
                    List currentOrder = (List) mutableState.getValue();
                    String str = (String) currentOrder.get(i);
                    ArrayList arrayList = new ArrayList((Collection) currentOrder);
                    arrayList.set(i, arrayList.get(i + 1));
                    arrayList.set(i + 1, str);
                    mutableState.setValue(arrayList);
                }
                return unit;
        }
    }
}
