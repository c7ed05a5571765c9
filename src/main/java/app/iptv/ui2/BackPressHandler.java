package app.iptv.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;

/**
 * Two handlers, chosen by constructor. Kind 0 returns true exactly when it changed some state.
 * Kind 1 writes state back to the controller, resets the panel state and returns Unit.
 */
public final class BackPressHandler implements Function0 {
    public final int kind;
    public final boolean $focusable;
    public final IptvLibraryViewModel $controller;
    public final MutableState $indexState;
    public final MutableIntState $tabIndex;
    public final MutableState $panelState;
    public final MutableState $expanded;
    public final Object $target;

    public BackPressHandler(boolean z, PlayerViewModel playerViewModel, IptvLibraryViewModel iptvLibraryViewModel,
            MutableState mutableState, MutableState mutableState2,
            MutableState mutableState3, MutableIntState counterState) {
        this.kind = 0;
        this.$focusable = z;
        this.$target = playerViewModel;
        this.$controller = iptvLibraryViewModel;
        this.$indexState = mutableState;
        this.$panelState = mutableState2;
        this.$expanded = mutableState3;
        this.$tabIndex = counterState;
    }

    public BackPressHandler(boolean z, IptvLibraryViewModel iptvLibraryViewModel, MutableState mutableState,
            MutableIntState counterState, MutableState mutableState2, MutableState mutableState3,
            MutableState mutableState4) {
        this.kind = 1;
        this.$focusable = z;
        this.$controller = iptvLibraryViewModel;
        this.$indexState = mutableState;
        this.$tabIndex = counterState;
        this.$panelState = mutableState2;
        this.$expanded = mutableState3;
        // In kind 1, $target is a MutableState. In kind 0, it is a PlayerViewModel. The casts in
        // invoke depend on this.
        this.$target = mutableState4;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                MutableState indexState = this.$indexState;
                // Only when focusable are the pending index and the current tab written back to
                // the controller before the reset.
                if (this.$focusable) {
                    Integer num = (Integer) indexState.getValue();
                    int i = this.$tabIndex.getIntValue();
                    IptvLibraryViewModel iptvLibraryViewModel = this.$controller;
                    iptvLibraryViewModel.seriesEpisodesState.setValue(num);
                    Integer tab = i;
                    MutableStateFlow selectedChannelState = iptvLibraryViewModel.selectedChannelState;
                    selectedChannelState.setValue(tab);
                }
                ChannelListScreenKt.setExpanded(this.$panelState, false);
                Boolean bool = Boolean.FALSE;
                this.$expanded.setValue(bool);
                // indexState is cleared only after it was read above. Clearing it first would pass
                // null to seriesEpisodesState.
                indexState.setValue(null);
                ChannelListScreenKt.setVisible((MutableState) this.$target, false);
                return Unit.INSTANCE;
            }
            case 0: {
                MutableState indexState = this.$indexState;
                MutableState expanded = this.$expanded;
                MutableState panelState = this.$panelState;
                boolean z = false;
                PlayerViewModel playerViewModel;
                // The checks run in priority order and at most one branch acts: first a loading
                // player while focusable, then a pending index, then an expanded panel.
                if (this.$focusable && (playerViewModel = (PlayerViewModel) this.$target).isLoading()) {
                    if ((Integer) indexState.getValue() != null) {
                        indexState.setValue(null);
                        ChannelListScreenKt.setVisible(panelState, false);
                        playerViewModel.showIfPlaying();
                        expanded.setValue(Boolean.TRUE);
                    } else {
                        expanded.setValue(Boolean.TRUE);
                        IptvLibraryViewModel iptvLibraryViewModel = this.$controller;
                        Integer num = (Integer) iptvLibraryViewModel.selectedChannelState.getValue();
                        MutableIntState tabIndex = this.$tabIndex;
                        if (num != null) {
                            int i = num.intValue();
                            // Indices outside 0 to 5 are ignored, and the current tab is kept.
                            if (i >= 0 && i < 6) {
                                ChannelListScreenKt.setIndex(tabIndex, i);
                            }
                        }
                        Integer value = (Integer) iptvLibraryViewModel.seriesEpisodesState.getValue();
                        // Falls back to the current tab, so indexState is not null after this
                        // path.
                        indexState.setValue(value == null ? Integer.valueOf(tabIndex.getIntValue()) : value);
                        ChannelListScreenKt.setVisible(panelState, false);
                        playerViewModel.showIfPlaying();
                    }
                    z = true;
                } else if ((Integer) indexState.getValue() != null) {
                    indexState.setValue(null);
                    ChannelListScreenKt.setVisible(panelState, false);
                    z = true;
                } else if (((Boolean) expanded.getValue())) {
                    expanded.setValue(Boolean.FALSE);
                    z = true;
                }
                // False means nothing changed: the player was not loading or the handler was not
                // focusable, no index was pending, and nothing was expanded.
                return Boolean.valueOf(z);
            }
        }
    }
}
