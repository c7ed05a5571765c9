package app.iptv.ui2;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

/**
 * Click action for one page. It records the page in both the counter slot and the state, then sets
 * the expanded and visible flags.
 */
public final class PageSelectAction implements Function0 {
    public final int page;
    public final boolean isLocked;
    public final MutableIntState pageSlot;
    public final MutableState pageValue;
    public final MutableState lockedFlag;
    public final MutableState unlockedFlag;

    public PageSelectAction(int index, boolean isLocked, MutableIntState pageSlot, MutableState pageValue, MutableState lockedFlag, MutableState unlockedFlag) {
        this.page = index;
        this.isLocked = isLocked;
        this.pageSlot = pageSlot;
        this.pageValue = pageValue;
        this.lockedFlag = lockedFlag;
        this.unlockedFlag = unlockedFlag;
    }

    @Override
    public final Object invoke() {
        // Slot and state get the same page before either flag changes.
        ChannelListScreenKt.setIndex(this.pageSlot, this.page);
        this.pageValue.setValue(Integer.valueOf(this.page));
        boolean isLocked = this.isLocked;
        MutableState lockedFlag = this.lockedFlag;
        MutableState unlockedFlag = this.unlockedFlag;
        // Locked content pages (the first three) swap the expanded and visible flags
        if (!isLocked || this.page < 0 || this.page >= 3) {
            // Reached whenever isLocked is false, and for a locked page outside 0 to 2. Visible is
            // cleared and expanded is set.
            ChannelListScreenKt.setVisible(unlockedFlag, false);
            ChannelListScreenKt.setExpanded(lockedFlag, true);
        } else {
            // Only for a locked page 0, 1 or 2. Expanded is cleared before visible is set.
            ChannelListScreenKt.setExpanded(lockedFlag, false);
            ChannelListScreenKt.setVisible(unlockedFlag, true);
        }
        return Unit.INSTANCE;
    }
}
