package app.activation;

import core.Unit;
import functions.SuspendAction;
import material.TextFrame;
import runtime.Composer;

/**
 * Stateless singleton that draws the fixed "Activation" text, or skips to the group end when the
 * composer can skip.
 */
public final class ActivationLabel implements SuspendAction {
    public static final ActivationLabel INSTANCE = new ActivationLabel();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.isSkipping()) {
            TextFrame.draw("Activation", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
