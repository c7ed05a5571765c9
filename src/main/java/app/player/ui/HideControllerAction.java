package app.player.ui;

import androidx.compose.runtime.MutableState;

import app.iptv.PlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideControllerAction implements Function0 {
    public final PlayerViewModel playerState;
    public final int mode;
    public final MutableState visibleState;

    public HideControllerAction(int mode, MutableState state, PlayerViewModel playerState) {
        this.playerState =  playerState;
        this.mode = mode;
        this.visibleState = state;
    }

    /**
     * The visible state is cleared before selectSubtitle runs. mode is captured at construction
     * and passed on unchanged.
     */
    @Override
    public final Object invoke() {
        visibleState.setValue(false);
        playerState.selectSubtitle(mode);
        return Unit.INSTANCE;
    }
}
