package app.player.ui;

import androidx.compose.runtime.MutableState;

import app.iptv.PlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideControllerAction implements Function0 {
    public final PlayerViewModel playerState;
    public final int trackIndex;
    public final MutableState visibleState;

    public HideControllerAction(int trackIndex, MutableState state, PlayerViewModel playerState) {
        this.playerState =  playerState;
        this.trackIndex = trackIndex;
        this.visibleState = state;
    }

    /**
     * The visible state is cleared before selectSubtitle runs. trackIndex is captured at construction
     * and passed on unchanged.
     */
    @Override
    public final Object invoke() {
        visibleState.setValue(false);
        playerState.selectSubtitle(trackIndex);
        return Unit.INSTANCE;
    }
}
