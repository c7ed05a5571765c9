/*
 * Serves two roles chosen by kind. Kind 0 returns true when selection is null while the player is
 * loading. Any other kind sets selection to false, calls selectSubtitle(-1) and returns Unit, so
 * the selection state holds an Integer for kind 0 and a Boolean otherwise.
 */
package app.iptv.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.iptv.PlayerViewModel;

public final class SelectionResetAction implements Function0 {
    public final int kind;
    public final PlayerViewModel playerState;
    public final MutableState selection;

    public SelectionResetAction(int kind, MutableState selection, PlayerViewModel playerViewModel) {
        this.kind = kind;
        this.selection = selection;
        this.playerState = playerViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(((Integer) this.selection.getValue() == null)
                        && this.playerState.isLoading());
            default:
                this.selection.setValue(Boolean.FALSE);
                this.playerState.selectSubtitle(-1);
                return Unit.INSTANCE;
        }
    }
}
