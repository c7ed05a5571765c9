package app.activation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.Color;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * Replays drawSettingsRow with the captured arguments. There are three flag words: flagsA is OR-ed
 * with 1, flagsB goes through updateChangedFlags, and flagsC is passed exactly as stored.
 */
public final class IconTextContent implements Function2<Object, Object, Object> {
    public final Modifier modifier;
    public final String title;
    public final ImageVector icon;
    public final float iconSize;
    public final boolean enabled;
    public final Color textColor;
    public final Color iconColor;
    public final Color tint;
    public final boolean selected;
    public final boolean visible;
    public final Function0 onAction;
    public final boolean checked;
    public final int flagsA;
    public final int flagsB;
    public final int flagsC;

    public IconTextContent(Modifier modifier, String str, ImageVector vectorIcon, float f7, boolean z4, Color colorKt2, Color colorKt22, Color colorKt23, boolean z7, boolean z8, Function0 clickAction, boolean z9, int i, int i7, int i8) {
        this.modifier = modifier;
        this.title = str;
        this.icon = vectorIcon;
        this.iconSize = f7;
        this.enabled = z4;
        this.textColor = colorKt2;
        this.iconColor = colorKt22;
        this.tint = colorKt23;
        this.selected = z7;
        this.visible = z8;
        this.onAction = clickAction;
        this.checked = z9;
        this.flagsA = i;
        this.flagsB = i7;
        this.flagsC = i8;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The three flag words follow the composer in the order A, B, C; swapping them would pair
        // the wrong flags with the row's parameters.
        int iArgsObj_1 = RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1);
        int iArgsObj_12 = RecomposeScopeImplKt.updateChangedFlags(this.flagsB);
        ImageVector vectorIcon = this.icon;
        boolean z4 = this.checked;
        int i = this.flagsC;
        ActivationPanels.drawSettingsRow(this.modifier, this.title, vectorIcon, this.iconSize, this.enabled, this.textColor, this.iconColor, this.tint, this.selected, this.visible, this.onAction, z4, composer, iArgsObj_1, iArgsObj_12, i);
        return Unit.INSTANCE;
    }
}
