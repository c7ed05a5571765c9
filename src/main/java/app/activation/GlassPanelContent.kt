/*
 * Builds the activation screen as a column with a small top spacer and a panel that fills the
 * rest, drawn by drawActivationPanel. It reads the result, checking and ready flags from the
 * shared states. It takes trial time and display switches from AppEntitlement at the current clock
 * value, so each clock change recomposes with fresh trial figures. All callbacks pass straight
 * through except two: the dialog opener and the contact handler are built here.
 */
package app.activation

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.activation.ActivationPanels.drawActivationPanel
import app.iptv.activation.ActivationResult
import com.selsarel.player01.data.AppEntitlement

@Composable
internal fun GlassPanelContent(
    contentPadding: Dp,
    expandedWide: Boolean,
    compact: Boolean,
    deviceCode: String,
    ctx: Context,
    primaryColor: Color,
    secondaryColor: Color,
    accentColor: Color,
    onValidateServer: () -> Unit,
    onSyncRequested: () -> Unit,
    onPrivacy: () -> Unit,
    onTerms: () -> Unit,
    onContact: (Boolean) -> Unit,
    onTelegram: () -> Unit,
    resultState: MutableState<ActivationResult?>,
    clock: MutableLongState,
    dialogVisible: MutableState<Boolean>,
    checking: MutableState<Boolean>,
    contentReady: MutableState<Boolean>,
) {
    Column(modifier = Modifier.fillMaxSize().padding(contentPadding)) {
        Spacer(Modifier.height(if (expandedWide) 4.dp else 6.dp))
        // weight(1f) gives the panel all the height the Column has left after the spacer.
        val panelModifier = Modifier.fillMaxWidth().weight(1f)
        val result = resultState.value
        val shownResult = resultState.value
        // Both trial values use clock.longValue, so the remaining trial time shown moves forward
        // whenever the clock state is updated.
        val trialMs = AppEntitlement.trialRemainingMs(ctx, clock.longValue)
        val trialActive = AppEntitlement.isTrialActive(ctx, clock.longValue)
        val remote = AppEntitlement.isRemoteFreeMode(ctx)
        val trialLengthMs = AppEntitlement.trialDurationMs(ctx)
        val hideActivationCard = AppEntitlement.hideActivationUi(ctx)
        // Remembered without keys, so one lambda lasts across recompositions; all it does is set
        // dialogVisible to true.
        val onOpenDialog = remember { { dialogVisible.value = true } }
        // Keyed on onContact, so a new handler yields a new wrapper; the panel's contact action
        // passes true.
        val onContactClick = remember(onContact) { { onContact(true) } }
        drawActivationPanel(
            panelModifier,
            expandedWide,
            compact,
            deviceCode,
            result,
            shownResult,
            trialMs,
            trialActive,
            remote,
            trialLengthMs,
            hideActivationCard,
            onOpenDialog,
            PanelAccentColor,
            primaryColor,
            secondaryColor,
            accentColor,
            onValidateServer,
            checking.value,
            onSyncRequested,
            onPrivacy,
            onTerms,
            onContactClick,
            onTelegram,
            contentReady.value,
        )
    }
}
