/*
 * Handles back-style actions over shared panel state as a Function0, with the behaviour fixed by
 * the constructor used. The constructor that takes a PlayerViewModel gives kind 0, which undoes
 * one level of the panel per call and returns a Boolean telling whether anything changed. The
 * other gives kind 1, which closes everything at once and returns Unit. Both kinds read and write
 * the MutableState holders passed in, so any other code built over those same holders sees the
 * result.
 */
package app.iptv.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;

public final class BackPressHandler implements Function0 {
    /**
     * Set to 0 or 1 by the constructors and used by invoke to pick the branch.
     */
    public final int kind;
    public final boolean $tvMode;
    public final IptvLibraryViewModel $controller;
    public final MutableState $openTabIndex;
    public final MutableIntState $focusedTabIndex;
    public final MutableState $panelExpanded;
    public final MutableState $headerVisible;
    /**
     * Holds a PlayerViewModel for kind 0 and a MutableState for kind 1, and invoke casts it to the
     * type its kind expects.
     */
    public final Object $target;

    public BackPressHandler(boolean tvMode, PlayerViewModel playback, IptvLibraryViewModel controller,
            MutableState openTabIndex, MutableState panelExpanded,
            MutableState headerVisible, MutableIntState focusedTabIndex) {
        this.kind = 0;
        this.$tvMode = tvMode;
        this.$target = playback;
        this.$controller = controller;
        this.$openTabIndex = openTabIndex;
        this.$panelExpanded = panelExpanded;
        this.$headerVisible = headerVisible;
        this.$focusedTabIndex = focusedTabIndex;
    }

    public BackPressHandler(boolean tvMode, IptvLibraryViewModel controller, MutableState openTabIndex,
            MutableIntState focusedTabIndex, MutableState panelExpanded, MutableState headerVisible,
            MutableState target) {
        this.kind = 1;
        this.$tvMode = tvMode;
        this.$controller = controller;
        this.$openTabIndex = openTabIndex;
        this.$focusedTabIndex = focusedTabIndex;
        this.$panelExpanded = panelExpanded;
        this.$headerVisible = headerVisible;
        this.$target = target;
    }

    @Override
    public final Object invoke() {
        // Kind 1 takes the default branch, since the constructors only ever set 0 or 1.
        switch (this.kind) {
            default: {
                MutableState indexState = this.$openTabIndex;
                // Only in TV mode are the pending index and the current tab written back to
                // the controller before the reset.
                if (this.$tvMode) {
                    // May be null when no tab index is pending, and is then stored as null in
                    // lastOpenTabState.
                    Integer openTab = (Integer) indexState.getValue();
                    int focusedTab = this.$focusedTabIndex.getIntValue();
                    IptvLibraryViewModel controller = this.$controller;
                    controller.lastOpenTabState.setValue(openTab);
                    Integer tab = focusedTab;
                    MutableStateFlow lastFocusedTabState = controller.lastFocusedTabState;
                    lastFocusedTabState.setValue(tab);
                }
                ChannelListScreenKt.setExpanded(this.$panelExpanded, false);
                Boolean bool = Boolean.FALSE;
                this.$headerVisible.setValue(bool);
                // indexState is cleared only after it was read above. Clearing it first would pass
                // null to lastOpenTabState.
                indexState.setValue(null);
                // Here $target is the MutableState from the second constructor.
                ChannelListScreenKt.setVisible((MutableState) this.$target, false);
                return Unit.INSTANCE;
            }
            case 0: {
                MutableState indexState = this.$openTabIndex;
                MutableState headerVisible = this.$headerVisible;
                MutableState panelExpanded = this.$panelExpanded;
                boolean handled = false;
                PlayerViewModel playerViewModel;
                // The checks run in priority order and at most one branch acts: first a loading
                // player in TV mode, then a pending index, then a visible header.
                if (this.$tvMode && (playerViewModel = (PlayerViewModel) this.$target).isLoading()) {
                    // A pending index is cleared and the panel collapsed, while the header is set
                    // visible.
                    if ((Integer) indexState.getValue() != null) {
                        indexState.setValue(null);
                        ChannelListScreenKt.setVisible(panelExpanded, false);
                        playerViewModel.showIfPlaying();
                        headerVisible.setValue(Boolean.TRUE);
                    } else {
                        // With no pending index, the panel is rebuilt from what the controller
                        // stored. For example, a stored focus of 3 and no stored open tab set
                        // focusedTabIndex to 3 and indexState to 3.
                        headerVisible.setValue(Boolean.TRUE);
                        IptvLibraryViewModel controller = this.$controller;
                        Integer storedTab = (Integer) controller.lastFocusedTabState.getValue();
                        MutableIntState tabIndex = this.$focusedTabIndex;
                        if (storedTab != null) {
                            int index = storedTab.intValue();
                            // Only 0 to 5 are applied, so a stored 6 or -1 keeps the current
                            // focused index.
                            if (index >= 0 && index < 6) {
                                ChannelListScreenKt.setIndex(tabIndex, index);
                            }
                        }
                        Integer value = (Integer) controller.lastOpenTabState.getValue();
                        // A stored open tab wins over the focused index. For example, a stored 2
                        // with focus 3 gives 2.
                        indexState.setValue(value == null ? Integer.valueOf(tabIndex.getIntValue()) : value);
                        ChannelListScreenKt.setVisible(panelExpanded, false);
                        playerViewModel.showIfPlaying();
                    }
                    // Both sub-branches count as handled, so a loading player in TV mode always
                    // yields true.
                    handled = true;
                } else if ((Integer) indexState.getValue() != null) {
                    indexState.setValue(null);
                    ChannelListScreenKt.setVisible(panelExpanded, false);
                    handled = true;
                } else if (((Boolean) headerVisible.getValue())) {
                    headerVisible.setValue(Boolean.FALSE);
                    handled = true;
                }
                // False means nothing changed: the player was not loading or the handler was not in
                // TV mode, no index was pending, and the header was hidden.
                return Boolean.valueOf(handled);
            }
        }
    }
}
