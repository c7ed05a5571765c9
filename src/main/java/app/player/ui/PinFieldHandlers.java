package app.player.ui;

import S.o_2;

import app.helpers.PlayerOverlay;
import app.iptv.PlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PinFieldHandlers implements Function2 {
    public final int kind;
    public final PlayerViewModel playerState;
    public final int flags;
    
    public PinFieldHandlers(PlayerViewModel state, int $changed, int type) {
        this.kind = type;
        playerState = state;
        flags = $changed;
    }
    
    /**
     * Every kind takes the same path. The flags captured at construction get bit 0 set and pass
     * through S.d_2.Z before PlayerOverlay.render; for example, flags 6 become 7.
     */
    @Override
    public final Object invoke(Object param1, Object param2) {
        final int kind = this.kind;
        o_2 composer = (o_2) param1;
        // param2 must be an Integer. Any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        int $changed = (Integer) param2;
        
        PlayerViewModel state = playerState;
        int flags = this.flags;
        switch (kind) {
            case 0:
                int newFlags = S.d_2.Z(flags | 1);
                PlayerOverlay.render(state, composer, newFlags);
                break;
            
            case 1:
                newFlags = S.d_2.Z(flags | 1);
                PlayerOverlay.render(state, composer, newFlags);
                break;
            
            default:
                newFlags = S.d_2.Z(flags | 1);
                PlayerOverlay.render(state, composer, newFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
