/*
 * Mirrors a PlayerView controller's visibility into a Compose MutableState, writing true only when
 * the listener reports View.VISIBLE, so anything reading that state follows the controller showing
 * or hiding.
 */
package app.player.ui;

import android.view.View;

import androidx.compose.runtime.MutableState;

import androidx.media3.ui.PlayerView;

public final class ControllerVisibilityCallback implements PlayerView.ControllerVisibilityListener {
    public final MutableState visibleState;

    public ControllerVisibilityCallback(MutableState state) {
        visibleState = state;

    }

    @Override
    public final void onVisibilityChanged(int visibility) {
        // Both INVISIBLE and GONE set the state to false.
        visibleState.setValue(visibility == View.VISIBLE);
    }
}
