/*
 * A callable that, when invoked, installs four handlers on a ScreenCallbacks object, all built
 * from the player, library view model and screen states captured at construction. The handlers
 * cover the cases where no panel is open, a TV-mode check for an open panel, reopening the panel
 * and back presses.
 */
package app.iptv.ui2;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;
import callbacks.ScreenCallbacks;
import kotlin.Unit;

/**
 * Installs four handlers on the screen callbacks. Each invoke replaces whatever handlers were
 * installed before.
 */
public final class InstallKeyHandlersAction implements Function0 {
    public final ScreenCallbacks keyEvents;
    public final PlayerViewModel playback;
    public final MutableState openTabIndex;
    /**
     * Given only to the panel check and the back-press handler.
     */
    public final boolean tvMode;
    public final IptvLibraryViewModel libraryViewModel;
    public final MutableState headerVisible;
    public final MutableIntState focusedTabIndex;
    public final MutableState panelExpanded;

    public InstallKeyHandlersAction(ScreenCallbacks keyEvents, PlayerViewModel playback, MutableState openTabIndex, boolean tvMode, IptvLibraryViewModel libraryViewModel, MutableState headerVisible, MutableIntState focusedTabIndex, MutableState panelExpanded) {
        this.keyEvents = keyEvents;
        this.playback = playback;
        this.openTabIndex = openTabIndex;
        this.tvMode = tvMode;
        this.libraryViewModel = libraryViewModel;
        this.headerVisible = headerVisible;
        this.focusedTabIndex = focusedTabIndex;
        this.panelExpanded = panelExpanded;
    }

    @Override
    public final Object invoke() {
        ScreenCallbacks callbacks = this.keyEvents;
        // With no callbacks, invoke does nothing and still returns Unit.
        if (callbacks != null) {
            MutableState openTabIndex = this.openTabIndex;
            PlayerViewModel playback = this.playback;
            // All four handlers receive the same openTabIndex and playback. A change made through one
            // handler's state is therefore seen by the others.
            callbacks.noPanelOpen = new SelectionResetAction(0, openTabIndex, playback);
            boolean tvMode = this.tvMode;
            // Answers true only when TV mode is on and the open-tab state holds a value.
            callbacks.panelOpenInTvMode = new PanelOpenPredicate(openTabIndex, tvMode);
            IptvLibraryViewModel libraryViewModel = this.libraryViewModel;
            MutableState headerVisible = this.headerVisible;
            MutableIntState focusedTabIndex = this.focusedTabIndex;
            MutableState panelExpanded = this.panelExpanded;
            // Uses the library-side constructor, which sets the header to visible, restores a
            // stored focused tab from 0 to 5, sets the open tab, collapses the panel and may call
            // showIfPlaying on the player.
            callbacks.reopenPanel = new ReopenPanelAction(libraryViewModel, playback, headerVisible, focusedTabIndex, openTabIndex, panelExpanded);
            callbacks.backPress = new BackPressHandler(tvMode, playback, libraryViewModel, openTabIndex, panelExpanded, headerVisible, focusedTabIndex);
        }
        return Unit.INSTANCE;
    }
}
