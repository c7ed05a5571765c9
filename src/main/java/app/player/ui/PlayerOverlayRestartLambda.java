package app.player.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.helpers.PlayerOverlay;
import app.iptv.PlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The Compose restart lambda of PlayerOverlay.render: it composes the overlay again. */
public final class PlayerOverlayRestartLambda implements Function2 {
    public final int kind;
    public final PlayerViewModel playerState;
    public final int flags;
    
    public PlayerOverlayRestartLambda(PlayerViewModel state, int $changed, int kind) {
        this.kind = kind;
        playerState = state;
        flags = $changed;
    }
    
    /**
     * Every kind takes the same path. The flags captured at construction get bit 0 set and pass
     * through updateChangedFlags before PlayerOverlay.render; for example, flags 6 become 7.
     */
    @Override
    public final Object invoke(Object param1, Object param2) {
        final int kind = this.kind;
        Composer composer = (Composer) param1;
        // param2 must be an Integer. Any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        int $changed = (Integer) param2;
        
        PlayerViewModel state = playerState;
        int flags = this.flags;
        switch (kind) {
            case 0:
                int newFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                PlayerOverlay.render(state, composer, newFlags);
                break;
            
            case 1:
                newFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                PlayerOverlay.render(state, composer, newFlags);
                break;
            
            default:
                newFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                PlayerOverlay.render(state, composer, newFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
