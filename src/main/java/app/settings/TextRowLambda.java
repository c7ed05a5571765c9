package app.settings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

/**
 * Recomposes settingsItem with the captured arguments; the incoming mask is read and ignored.
 */
public final class TextRowLambda implements Function2 {
    public final int $$changed;
    public final Function1 $icon;
    public final String $label;
    public final String $subtitle;

    public TextRowLambda(String str, String str2, Function1 clickHandler, int i) {
        this.$label = str;
        this.$subtitle = str2;
        this.$icon = clickHandler;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Bit 0 is forced on before updating; for example, a captured 4 becomes 5.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        SettingsScreens.settingsItem(this.$label, this.$subtitle, this.$icon, (Composer) obj, changedFlags);
        return Unit.INSTANCE;
    }
}
