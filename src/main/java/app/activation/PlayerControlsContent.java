/*
 * Carries the full argument list of ActivationPanels.drawActivationPanel: layout switches, the
 * device code, two activation results, trial timing, colours, action callbacks and status
 * booleans. This lets the activation panel be redrawn from a composer alone. The constructor
 * stores each value unchanged, and invoke replays them in the same order. Three flag words travel
 * alongside, and the change bits passed to invoke are ignored.
 */
package app.activation;

import app.iptv.activation.ActivationResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class PlayerControlsContent implements Function2<Object, Object, Object> {
    public final Modifier modifier;
    public final boolean expandedWide;
    public final boolean compact;
    public final String deviceCode;
    public final ActivationResult result;
    /**
     * Kept separate from result and passed in the next slot, so swapping the two constructor
     * arguments would silently swap them in the panel.
     */
    public final ActivationResult shownResult;
    /**
     * trialRemainingMs and trialLengthMs are separated by two booleans in both the constructor and
     * the call, so argument order matters when editing.
     */
    public final long trialRemainingMs;
    public final boolean trialActive;
    public final boolean remoteFreeMode;
    public final long trialLengthMs;
    public final boolean hideActivationCard;
    public final Function0 onOpenDialog;
    /**
     * The four colour values are plain longs passed through untouched; the type does not stop them
     * being swapped, so keep the panel, primary, secondary, accent order.
     */
    public final long panelColor;
    public final long primaryColor;
    public final long secondaryColor;
    public final long accentColor;
    public final Function0 onVerify;
    public final boolean checking;
    public final Function0 onSyncRequested;
    public final Function0 onPrivacy;
    public final Function0 onTerms;
    public final Function0 onContact;
    public final Function0 onTelegram;
    public final boolean activated;
    /**
     * Three flag words: only flagsA gets bit 0 set, while all three go through updateChangedFlags.
     */
    public final int flagsA;
    public final int flagsB;
    public final int flagsC;

    public PlayerControlsContent(Modifier modifier, boolean expandedWide, boolean compact, String deviceCode, ActivationResult result, ActivationResult shownResult, long trialRemainingMs, boolean trialActive, boolean remoteFreeMode, long trialLengthMs, boolean hideActivationCard, Function0 onOpenDialog, long panelColor, long primaryColor, long secondaryColor, long accentColor, Function0 onVerify, boolean checking, Function0 onSyncRequested, Function0 onPrivacy, Function0 onTerms, Function0 onContact, Function0 onTelegram, boolean activated, int flagsA, int flagsB, int flagsC) {
        this.modifier = modifier;
        this.expandedWide = expandedWide;
        this.compact = compact;
        this.deviceCode = deviceCode;
        this.result = result;
        this.shownResult = shownResult;
        this.trialRemainingMs = trialRemainingMs;
        this.trialActive = trialActive;
        this.remoteFreeMode = remoteFreeMode;
        this.trialLengthMs = trialLengthMs;
        this.hideActivationCard = hideActivationCard;
        this.onOpenDialog = onOpenDialog;
        this.panelColor = panelColor;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.accentColor = accentColor;
        this.onVerify = onVerify;
        this.checking = checking;
        this.onSyncRequested = onSyncRequested;
        this.onPrivacy = onPrivacy;
        this.onTerms = onTerms;
        this.onContact = onContact;
        this.onTelegram = onTelegram;
        this.activated = activated;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
        this.flagsC = flagsC;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // For example flagsA 0x24 becomes 0x25 before conversion, so its low two bits read 1,
        // never 2.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1);
        // flagsB and flagsC are converted without any extra bit.
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.flagsB);
        int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.flagsC);
        // Argument order mirrors field order, with the composer followed by the three converted
        // flag words.
        ActivationPanels.drawActivationPanel(this.modifier, this.expandedWide, this.compact, this.deviceCode, this.result, this.shownResult, this.trialRemainingMs, this.trialActive, this.remoteFreeMode, this.trialLengthMs, this.hideActivationCard, this.onOpenDialog, this.panelColor, this.primaryColor, this.secondaryColor, this.accentColor, this.onVerify, this.checking, this.onSyncRequested, this.onPrivacy, this.onTerms, this.onContact, this.onTelegram, this.activated, composer, changed, changed1, changed2);
        return Unit.INSTANCE;
    }
}
