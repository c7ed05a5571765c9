package app.iptv.ui2;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

/**
 * Click action for one page. It records the page as both the focused and the open tab, then sets
 * the header and panel flags.
 */
public final class PageSelectAction implements Function0 {
    public final int page;
    public final boolean expandedTouchLayout;
    public final MutableIntState focusedTabIndex;
    public final MutableState openTabIndex;
    public final MutableState headerVisible;
    public final MutableState panelExpanded;

    public PageSelectAction(int index, boolean expandedTouchLayout, MutableIntState focusedTabIndex, MutableState openTabIndex, MutableState headerVisible, MutableState panelExpanded) {
        this.page = index;
        this.expandedTouchLayout = expandedTouchLayout;
        this.focusedTabIndex = focusedTabIndex;
        this.openTabIndex = openTabIndex;
        this.headerVisible = headerVisible;
        this.panelExpanded = panelExpanded;
    }

    @Override
    public final Object invoke() {
        // Both tab states get the same page before either flag changes.
        ChannelListScreenKt.setIndex(this.focusedTabIndex, this.page);
        this.openTabIndex.setValue(Integer.valueOf(this.page));
        boolean expandedTouchLayout = this.expandedTouchLayout;
        MutableState headerVisible = this.headerVisible;
        MutableState panelExpanded = this.panelExpanded;
        // Expanded content pages (the first three) swap the header and panel flags
        if (!expandedTouchLayout || this.page < 0 || this.page >= 3) {
            // Reached whenever expandedTouchLayout is false, and for a page outside 0 to 2. The panel is
            // collapsed and the header shown.
            ChannelListScreenKt.setVisible(panelExpanded, false);
            ChannelListScreenKt.setExpanded(headerVisible, true);
        } else {
            // Only for an expanded page 0, 1 or 2. The header is hidden before the panel expands.
            ChannelListScreenKt.setExpanded(headerVisible, false);
            ChannelListScreenKt.setVisible(panelExpanded, true);
        }
        return Unit.INSTANCE;
    }
}
