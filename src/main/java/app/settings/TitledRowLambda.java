/*
 * Restarts the labeledBox composable with the captured title, padding and content lambda. The
 * composer supplies only the Composer; its changed argument is read but ignored in favor of the
 * flags captured from the first call.
 */
package app.settings;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

public final class TitledRowLambda implements Function2 {
    public final int $$changed;
    public final ComposableLambda $content;
    public final float $padding;
    public final String $title;

    public TitledRowLambda(String title, float padding, ComposableLambda content, int changed) {
        this.$title = title;
        this.$padding = padding;
        this.$content = content;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Number) changedArg).intValue();
        // Sets the lowest bit of the captured flags before updateChangedFlags adjusts them;
        // labeledBox then receives these flags instead of the composer's changed argument.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        SettingsScreens.labeledBox(this.$title, this.$padding, this.$content, (Composer) composerArg, changedFlags);
        return Unit.INSTANCE;
    }
}
