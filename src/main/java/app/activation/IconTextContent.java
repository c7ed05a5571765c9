/*
 * Holds every argument of ActivationPanels.drawSettingsRow, including the title, icon, colours,
 * visibility and click handler, so a settings row can be redrawn from a composer alone. Three flag
 * words travel with it, and invoke treats each one differently: the first gets bit 0 set and is
 * then converted, the second is only converted, and the third is passed exactly as stored.
 */
package app.activation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.Color;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class IconTextContent implements Function2<Object, Object, Object> {
    public final Modifier modifier;
    public final String title;
    public final ImageVector icon;
    public final float iconSize;
    public final boolean enabled;
    public final Color textColor;
    public final Color iconColor;
    public final Color background;
    public final boolean compact;
    public final boolean visible;
    public final Function0 onClick;
    public final boolean emphasized;
    public final int flagsA;
    public final int flagsB;
    public final int flagsC;

    public IconTextContent(Modifier modifier, String title, ImageVector icon, float iconSize, boolean enabled, Color textColor, Color iconColor, Color background, boolean compact, boolean visible, Function0 onClick, boolean emphasized, int flagsA, int flagsB, int flagsC) {
        this.modifier = modifier;
        this.title = title;
        this.icon = icon;
        this.iconSize = iconSize;
        this.enabled = enabled;
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.background = background;
        this.compact = compact;
        this.visible = visible;
        this.onClick = onClick;
        this.emphasized = emphasized;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
        this.flagsC = flagsC;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only the first flag word is OR-ed with 1; for example flagsA 0x10 becomes 0x11 before
        // updateChangedFlags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1);
        // flagsB is converted unchanged, with no forced bit, so it keeps whatever the caller
        // recorded.
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.flagsB);
        // flagsC bypasses updateChangedFlags entirely and reaches drawSettingsRow as given.
        ActivationPanels.drawSettingsRow(this.modifier, this.title, this.icon, this.iconSize, this.enabled, this.textColor, this.iconColor, this.background, this.compact, this.visible, this.onClick, this.emphasized, composer, changed, changed1, this.flagsC);
        return Unit.INSTANCE;
    }
}
