package app.settings;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

/**
 * Recomposes labeledBox with the captured arguments; the incoming mask is read and ignored.
 */
public final class TitledRowLambda implements Function2 {
    public final int $$changed;
    public final ComposableLambda $style;
    public final float $width;
    public final String $title;

    public TitledRowLambda(String str, float f, ComposableLambda composableLambda, int i) {
        this.$title = str;
        this.$width = f;
        this.$style = composableLambda;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Bit 0 is forced on before updating; for example, a captured 6 becomes 7.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        SettingsScreens.labeledBox(this.$title, this.$width, this.$style, (Composer) obj, changedFlags);
        return Unit.INSTANCE;
    }
}
