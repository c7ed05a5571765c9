/*
 * Runs one of two actions as a Function0, chosen by the constructor, and the same six fields hold
 * different things for each. Kind 0 reopens the channel panel from stored state. It shows the
 * header, restores the focused tab and the open tab from the controller's saved values, collapses
 * the panel and, if the player is loading, calls showIfPlaying. Kind 1 sets the loading flag and
 * launches an UpdateCheckCoroutine in the given scope, returning without waiting for it.
 */
package app.iptv.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.activity.ComponentActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;
import update.UpdateCheckCoroutine;

import com.selsarel.player01.data.update.AndroidUpdateManifest;

public final class ReopenPanelAction implements Function0 {
    public final int kind;
    /**
     * An IptvLibraryViewModel for kind 0 and a CoroutineScope for kind 1.
     */
    public final Object owner;
    /**
     * For kind 0 this is the header-visible flag, which is set to true first.
     */
    public final MutableState loadingState;
    /**
     * A PlayerViewModel for kind 0 and a ComponentActivity for kind 1.
     */
    public final Object context;
    /**
     * The focused-tab MutableIntState for kind 0 and an AndroidUpdateManifest for kind 1.
     */
    public final Object target;
    /**
     * The open-tab index for kind 0. For kind 1 it is handed to the update coroutine.
     */
    public final MutableState indexState;
    /**
     * The panel-expanded flag for kind 0. For kind 1 it is handed to the update coroutine.
     */
    public final MutableState messageState;

    public ReopenPanelAction(MutableState loadingState, MutableState indexState, MutableState messageState,
            CoroutineScope owner, AndroidUpdateManifest target, ComponentActivity context) {
        this.kind = 1;
        this.owner = owner;
        this.loadingState = loadingState;
        this.context = context;
        this.target = target;
        this.indexState = indexState;
        this.messageState = messageState;
    }

    public ReopenPanelAction(IptvLibraryViewModel libraryViewModel, PlayerViewModel playback,
            MutableState headerVisible, MutableIntState focusedTabIndex, MutableState openTabIndex,
            MutableState panelExpanded) {
        this.kind = 0;
        this.owner = libraryViewModel;
        this.context = playback;
        this.loadingState = headerVisible;
        this.target = focusedTabIndex;
        this.indexState = openTabIndex;
        this.messageState = panelExpanded;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.loadingState.setValue(Boolean.TRUE);
                IptvLibraryViewModel libraryViewModel = (IptvLibraryViewModel) this.owner;
                Integer value = (Integer) libraryViewModel.lastFocusedTabState.getValue();
                MutableIntState focusedTabIndex = (MutableIntState) this.target;
                if (value != null) {
                    int index = value.intValue();
                    // Only stored indices 0 to 5 are copied into focusedTabIndex. For example, 6 or -1
                    // leave the current index alone.
                    if (index >= 0 && index < 6) {
                        ChannelListScreenKt.setIndex(focusedTabIndex, index);
                    }
                }
                Integer openTab = (Integer) libraryViewModel.lastOpenTabState.getValue();
                // With no stored episode value, focusedTabIndex's current index is used, so indexState is
                // never set to null here.
                if (openTab == null) {
                    // For example, no stored value and a focusedTabIndex of 4 store 4.
                    openTab = Integer.valueOf(focusedTabIndex.getIntValue());
                }
                this.indexState.setValue(openTab);
                ChannelListScreenKt.setVisible(this.messageState, false);
                PlayerViewModel playback = (PlayerViewModel) this.context;
                if (playback.isLoading()) {
                    playback.showIfPlaying();
                }
                return Unit.INSTANCE;
            default:
                // Set before the launch, so the flag is already true when the coroutine starts.
                this.loadingState.setValue(Boolean.TRUE);
                UpdateCheckCoroutine job = new UpdateCheckCoroutine(
                        (ComponentActivity) this.context, (AndroidUpdateManifest) this.target,
                        this.loadingState, this.indexState, this.messageState, null);
                // The coroutine runs in the owner scope's own context and is scheduled at once.
                // invoke returns Unit right after launching it.
                BuildersKt.launch((CoroutineScope) this.owner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
                return Unit.INSTANCE;
        }
    }
}
