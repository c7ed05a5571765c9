/*
 * Draws the fixed text "Activation" through ActivationPanels.drawText, or jumps past its own group
 * when it is allowed to skip.
 */
package app.activation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ActivationLabel implements Function2<Object, Object, Object> {
    public static final ActivationLabel INSTANCE = new ActivationLabel();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Skips only when the low two bits of changedArg equal 2 and the composer is skipping:
        // changedArg 6 gives 6 & 3 = 2 and may skip, while 7 gives 3 and always draws.
        if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
            ActivationPanels.drawText("Activation", composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
