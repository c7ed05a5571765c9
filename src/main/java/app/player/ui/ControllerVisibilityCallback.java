package app.player.ui;

import S.W_2;

import androidx.media3.ui.PlayerView;

public final class ControllerVisibilityCallback implements PlayerView.ControllerVisibilityListener {
    public final W_2 visibleState;

    public ControllerVisibilityCallback(W_2 state) {
        visibleState = state;

    }

    @Override
    public final void onVisibilityChanged(int id) {
        // 0 equals View.VISIBLE, so both INVISIBLE and GONE set the state to false.
        visibleState.setValue(id == 0);
    }
}
