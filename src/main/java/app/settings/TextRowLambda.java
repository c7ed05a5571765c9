package app.settings;

import functions.ClickHandler;
import functions.SuspendAction;
import runtime.Composer;
import runtime.ComposerSetter;
import core.Unit;

/**
 * Recomposes settingsItem with the captured arguments; the incoming mask is read and ignored.
 */
public final class TextRowLambda implements SuspendAction {
    public final int $$changed;
    public final ClickHandler $icon;
    public final String $label;
    public final String $subtitle;

    public TextRowLambda(String str, String str2, ClickHandler clickHandler, int i) {
        this.$label = str;
        this.$subtitle = str2;
        this.$icon = clickHandler;
        this.$$changed = i;
    }

    @Override // functions.SuspendAction
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Bit 0 is forced on before updating; for example, a captured 4 becomes 5.
        int changedFlags = ComposerSetter.updateChangedFlags(this.$$changed | 1);
        SettingsScreens.settingsItem(this.$label, this.$subtitle, this.$icon, (Composer) obj, changedFlags);
        return Unit.INSTANCE;
    }
}
