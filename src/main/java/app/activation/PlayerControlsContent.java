package app.activation;

import app.iptv.activation.ActivationResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Replays drawActivationPanel with every argument captured at construction. Position alone binds
 * each field to its parameter, so any reorder in drawActivationPanel must be mirrored in both the
 * constructor and this call.
 */
public final class PlayerControlsContent implements Function2<Object, Object, Object> {
    public final Modifier theme;
    public final boolean visible;
    public final boolean enabled;
    public final String title;
    public final ActivationResult primaryState;
    public final ActivationResult secondaryState;
    public final long duration;
    public final boolean loading;
    public final boolean muted;
    public final long timeout;
    public final boolean focusable;
    public final Function0 leadingAction;
    public final long padding;
    public final long spacing;
    public final long minWidth;
    public final long maxWidth;
    public final Function0 trailingAction;
    public final boolean selected;
    public final Function0 onSelect;
    public final Function0 onDismiss;
    public final Function0 onCancel;
    public final Function0 onInfo;
    public final Function0 onHelp;
    public final boolean expanded;
    public final int flagsA;
    public final int flagsB;
    public final int flagsC;

    public PlayerControlsContent(Modifier modifier, boolean z4, boolean z7, String str, ActivationResult activationResult, ActivationResult activationResult2, long j, boolean z8, boolean z9, long j7, boolean z10, Function0 clickAction, long j8, long j9, long j10, long j11, Function0 clickAction2, boolean z11, Function0 clickAction3, Function0 clickAction4, Function0 clickAction5, Function0 clickAction6, Function0 clickAction7, boolean z12, int i, int i7, int i8) {
        this.theme = modifier;
        this.visible = z4;
        this.enabled = z7;
        this.title = str;
        this.primaryState = activationResult;
        this.secondaryState = activationResult2;
        this.duration = j;
        this.loading = z8;
        this.muted = z9;
        this.timeout = j7;
        this.focusable = z10;
        this.leadingAction = clickAction;
        this.padding = j8;
        this.spacing = j9;
        this.minWidth = j10;
        this.maxWidth = j11;
        this.trailingAction = clickAction2;
        this.selected = z11;
        this.onSelect = clickAction3;
        this.onDismiss = clickAction4;
        this.onCancel = clickAction5;
        this.onInfo = clickAction6;
        this.onHelp = clickAction7;
        this.expanded = z12;
        this.flagsA = i;
        this.flagsB = i7;
        this.flagsC = i8;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The int in the second argument is ignored. Only the first flag word is OR-ed with 1; the
        // second and third go through updateChangedFlags as stored. All three follow the composer
        // in the order A, B, C.
        int iArgsObj_1 = RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1);
        int iArgsObj_12 = RecomposeScopeImplKt.updateChangedFlags(this.flagsB);
        int iArgsObj_13 = RecomposeScopeImplKt.updateChangedFlags(this.flagsC);
        ActivationPanels.drawActivationPanel(this.theme, this.visible, this.enabled, this.title, this.primaryState, this.secondaryState, this.duration, this.loading, this.muted, this.timeout, this.focusable, this.leadingAction, this.padding, this.spacing, this.minWidth, this.maxWidth, this.trailingAction, this.selected, this.onSelect, this.onDismiss, this.onCancel, this.onInfo, this.onHelp, this.expanded, composer, iArgsObj_1, iArgsObj_12, iArgsObj_13);
        return Unit.INSTANCE;
    }
}
