/*
 * Restarts the settingsItem composable with the label, value and click handler captured from its
 * first call. The changed argument from the composer is read but unused; the flags come from the
 * captured value instead.
 */
package app.settings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

public final class TextRowLambda implements Function2 {
    public final int $$changed;
    public final Function1 $onClick;
    public final String $label;
    public final String $value;

    public TextRowLambda(String label, String value, Function1 onClick, int changed) {
        this.$label = label;
        this.$value = value;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Number) changedArg).intValue();
        // The captured flags get their lowest bit set before updateChangedFlags adjusts them, so a
        // restart passes the first call's flags plus that bit to settingsItem.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        SettingsScreens.settingsItem(this.$label, this.$value, this.$onClick, (Composer) composerArg, changedFlags);
        return Unit.INSTANCE;
    }
}
