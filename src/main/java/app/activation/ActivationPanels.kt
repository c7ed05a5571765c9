/*
 * Builds the home screen and the activation card in Compose. drawActivationScreen holds settings,
 * device code and activation state in remembered state objects, starts background jobs keyed on
 * those values, and lays out a row of tiles above the card. drawActivationPanel turns the shown
 * result, the trial figures and the free-mode flag into a title, a status line and a tone colour
 * through activationUi, then draws the setup code and two buttons. The tile composables all end in
 * the private tile helper, and the card reads the Verify button's colour from
 * LocalVerifyTileColor, which the screen provides around GlassPanelContent.
 */
package app.activation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.iptv.activation.ActivationRepository
import app.iptv.activation.ActivationResult
import app.iptv.activation.ActiveState
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.IptvViewModel
import app.settings.normalizeHex
import app.theme.ColorTokens
import com.selsarel.player01.MainActivity
import com.selsarel.player01.data.ActivationCodeStore
import com.selsarel.player01.data.ActivationStateStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The Verify activation button's colour, the settings' "Verify / Settings tiles"; drawActivationPanel's
 * one accent colour is the setup code's, and its parameters stay as the Java callers pass them.
 */
internal val LocalVerifyTileColor = staticCompositionLocalOf { ColorTokens.accent }

/** Background of the activation panel. */
val PanelAccentColor = Color(0xFF1E2A38)

/**
 * The home dashboard and the pieces of the activation panel. The Java classes in this package
 * (ActivationScreenRedraw, PlayerControlsContent, SpacerContent, SwitchableContent,
 * ClickableTextContent, IconTextContent, TextButtonRedraw, ActivationLabel) call these by their JVM
 * signatures, so parameter order and the Color parameters' @JvmName must stay as they are.
 */
object ActivationPanels {
    @JvmField val activationFlags: Int = 0

    /**
     * The `home` route: the activation panel (device code, state, trial time left, Verify
     * activation) and the tiles Live TV, Add server and Settings. It starts the activation jobs:
     * the check on every resume, the 15-minute check, the clock, the policy fetch and the IPTV
     * auto-provisioning poller.
     */
    @JvmStatic
    @Composable
    fun drawActivationScreen(
        isLandscape: Boolean,
        isTablet: Boolean,
        spacing: Float,
        padding: Float,
        onFinish: () -> Unit,
        onBack: () -> Unit,
        onNavigate: (String) -> Unit,
        iptvViewModel: IptvViewModel,
    ) {
        val context = LocalContext.current
        val settingsState = rememberSettingsState(iptvViewModel)
        val settings = settingsState.value
        val deviceCode = rememberDeviceCode(settings)
        // Remembered once for as long as the screen stays in composition, so every job below
        // shares one store.
        val store = remember { ActivationStateStore(context) }
        // Null until a result arrives. The loader, the resume effect, the refresh loop and the
        // verify action all receive this same state object, so the card shows whichever one wrote
        // last.
        val resultState = remember { mutableStateOf<ActivationResult?>(null) }
        // While true, onVerify ignores taps and the panel disables the button, so two manual
        // checks never run at once.
        val checking = remember { mutableStateOf(false) }
        // Seeded from the persisted flag, so a device activated earlier shows as activated before
        // any check has returned.
        val activated = remember { mutableStateOf(store.isPersistedActive()) }
        // Handed only to the resume effect.
        val validateCount = remember { mutableIntStateOf(0) }
        // A millisecond timestamp that clockTicker keeps advancing. It is passed to
        // GlassPanelContent together with the result state.
        val clock = remember { mutableLongStateOf(System.currentTimeMillis()) }
        val dialogVisible = remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()
        val lifecycleOwner = LocalLifecycleOwner.current

        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(store, block = LoadChannelsCoroutine(store, resultState, null) as suspend CoroutineScope.() -> Unit)
        // Keyed on Unit, so the ticker starts once and stops only when the screen leaves
        // composition.
        LaunchedEffect(Unit) { clockTicker(clock) }
        // Fetched at start and again whenever the settings change.
        LaunchedEffect(settings) { policyFetchJob(context, settingsState) }
        // produceState starts with an empty code. None of these jobs start until a later
        // recomposition sees the real code.
        if (deviceCode.isNotEmpty()) {
            // Remembered on the same keys as the DisposableEffect below. A new effect object is
            // built only when the owner or the code changes.
            val onResume = remember(lifecycleOwner, deviceCode) {
                ActivationLifecycleEffect(lifecycleOwner, scope, context, deviceCode, store, settingsState, validateCount, resultState)
            }
            // Runs the effect again on those keys, so the previous registration is disposed before
            // a new one is made.
            DisposableEffect(lifecycleOwner, deviceCode, effect = onResume)
            // Restarted with the new code if the device code ever changes.
            LaunchedEffect(deviceCode) { policyRefreshLoop(deviceCode, store, settingsState, resultState) }
            // Recomputed from the current settings on every composition. If licenseApiBase is
            // cleared, the next composition yields the setup site instead and the poller below
            // restarts.
            val base = portalBase(settings)
            LaunchedEffect(deviceCode, base) { iptvCredentialsPoller(base, deviceCode, iptvViewModel, context) }
        }
        // Tapped before the code is known, or during a check, this does nothing. The launch runs
        // in the screen's coroutine scope, so it is cancelled if the screen leaves composition.
        val onVerify: () -> Unit = {
            if (!checking.value && deviceCode.isNotEmpty()) {
                scope.launch { activationLoader(deviceCode, store, checking, settingsState, resultState, activated) }
            }
        }
        val compact = !isTablet
        // The icon tiles get tileHeight / 3 as their icon size, and drawSettingsRow multiplies it
        // back by 3. That gives 24 × 3 = 72 dp on phones and 32 × 3 = 96 dp on tablets, matching
        // the Live TV tile.
        val tileHeight = if (compact) 72f else 96f
        // The settings' three tile colours, on the tiles that their labels name: Live TV; Verify
        // activation and Settings; the setup code and Add server.
        val emphasized = hexColor(settings.homeTileEmphasizeBgHex)
        val normal = hexColor(settings.homeTileNormalBgHex)
        val secondary = hexColor(settings.homeTileSecondaryBgHex)
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = padding.dp, vertical = spacing.dp),
            verticalArrangement = Arrangement.spacedBy(spacing.dp),
        ) {
            // All four tiles have weight 1f, so they split the row's width equally.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(spacing.dp),
            ) {
                drawLiveTvButtons(Modifier.weight(1f), tileHeight, compact, Color.White, emphasized, { onNavigate("browse/0") }, true)
                drawSettingsRow(
                    Modifier.weight(1f), "Add server", Icons.Filled.Add, tileHeight / 3, true, Color.White, Color.White, secondary,
                    false, true, { onNavigate("addServer/0") }, false,
                )
                drawSettingsRow(
                    Modifier.weight(1f), "Settings", Icons.Filled.Settings, tileHeight / 3, true, Color.White, Color.White, normal,
                    false, true, { onNavigate("settings") }, false,
                )
                // Reloads the active saved server's playlist (the settings' "Update" tile colour).
                val updating = remember { mutableStateOf(false) }
                // Remembered per view model. The tile below is enabled only while updating is
                // false, and updating is the state handed to ActivationActions.
                val onUpdate = remember(iptvViewModel) { ActivationActions(iptvViewModel, updating, context, 0) }
                drawSettingsRow(
                    Modifier.weight(1f), "Update", Icons.Filled.Refresh, tileHeight / 3, !updating.value, Color.White, Color.White,
                    secondary, false, true, onUpdate, false,
                )
            }
            // weight(1f) gives the card all of the column's height left below the tile row.
            Box(Modifier.weight(1f).fillMaxWidth()) {
                // Only composables under this provider see normal as the Verify colour. Anywhere
                // else they get the default ColorTokens.accent.
                CompositionLocalProvider(LocalVerifyTileColor provides normal) {
                    GlassPanelContent(
                        contentPadding = 0.dp,
                        expandedWide = isLandscape && isTablet,
                        compact = compact,
                        deviceCode = deviceCode,
                        ctx = context,
                        primaryColor = Color.White,
                        secondaryColor = Color(0xFFB8C2CC),
                        accentColor = secondary,
                        onValidateServer = onVerify,
                        onSyncRequested = { onNavigate("addServer/0") },
                        onPrivacy = {},
                        onTerms = {},
                        onContact = {},
                        onTelegram = {},
                        resultState = resultState,
                        clock = clock,
                        dialogVisible = dialogVisible,
                        checking = checking,
                        contentReady = activated,
                    )
                }
            }
        }
        // GlassPanelContent receives dialogVisible. Dismissing the dialog sets it false here. The
        // website action uses publicSetupBase, not portalBase.
        if (dialogVisible.value) {
            ActivationDialog(
                onDismiss = { dialogVisible.value = false },
                onOpenWebsite = OpenSetupWebsiteAction(context, deviceCode, settings.publicSetupBase),
            )
        }
    }

    /**
     * The activation card: state, trial time left, free-access banner, device code (opens the
     * setup dialog) and Verify activation. Privacy, terms, contact and Telegram have no targets
     * anywhere in the app, so nothing is drawn for them.
     */
    @JvmStatic
    @JvmName("drawActivationPanel")
    @Composable
    fun drawActivationPanel(
        modifier: Modifier,
        expandedWide: Boolean,
        compact: Boolean,
        deviceCode: String,
        result: ActivationResult?,
        shownResult: ActivationResult?,
        trialRemainingMs: Long,
        trialActive: Boolean,
        remoteFreeMode: Boolean,
        trialLengthMs: Long,
        hideActivationCard: Boolean,
        onOpenDialog: () -> Unit,
        panelColor: Color,
        primaryColor: Color,
        secondaryColor: Color,
        accentColor: Color,
        onVerify: () -> Unit,
        checking: Boolean,
        onSyncRequested: () -> Unit,
        onPrivacy: () -> Unit,
        onTerms: () -> Unit,
        onContact: () -> Unit,
        onTelegram: () -> Unit,
        activated: Boolean,
    ) {
        // The texts follow shownResult together with the persisted activated flag.
        val ui = activationUi(shownResult, activated, trialActive, trialRemainingMs, trialLengthMs, remoteFreeMode)
        // Green for active, the accent colour for trial and free mode, and the theme's error
        // colour once the trial is over.
        val toneColor = when (ui.tone) {
            ActivationTone.ACTIVE -> Color(0xFF4CAF50)
            ActivationTone.TRIAL, ActivationTone.FREE -> accentColor
            ActivationTone.LOCKED -> MaterialTheme.colorScheme.error
        }
        Column(
            modifier = modifier.background(panelColor, RoundedCornerShape(16.dp)).padding(if (compact) 12.dp else 20.dp),
            verticalArrangement = Arrangement.spacedBy(if (expandedWide) 12.dp else 8.dp),
        ) {
            Text(ui.title, color = toneColor, style = MaterialTheme.typography.titleLarge)
            Text(ui.line1, color = secondaryColor)
            ui.warning?.let { Text(it, color = secondaryColor) }
            if (remoteFreeMode) drawTemporaryFreeAccess(Modifier.fillMaxWidth(), 12f, compact, accentColor)
            // Hides only the code and the buttons. The title, status line, warning and free-access
            // banner are still drawn.
            if (!hideActivationCard) {
                // The code is tappable only once it is non-empty. The font is 28 sp when compact
                // and 36 sp otherwise.
                drawSetupCode(Modifier, deviceCode, if (compact) 28f else 36f, true, primaryColor, accentColor, onOpenDialog, deviceCode.isNotEmpty())
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // While a check runs, the button is disabled and shows the progress ring. Its
                    // fill comes from the composition local, not from accentColor.
                    drawTextButton(Modifier, "Verify activation", 16f, true, primaryColor, LocalVerifyTileColor.current, !checking, checking, onVerify, true)
                    // Not filled, so panelColor is ignored and the button is transparent over the
                    // card.
                    drawTextButton(Modifier, "Setup instructions", 16f, false, primaryColor, panelColor, true, false, onOpenDialog, true)
                }
            }
        }
    }

    /** The banner shown while the remote policy opens the app to everyone. */
    @JvmStatic
    @JvmName("drawTemporaryFreeAccess")
    @Composable
    fun drawTemporaryFreeAccess(modifier: Modifier, padding: Float, compact: Boolean, accentColor: Color) {
        // The accent at 20% alpha for the background, with the same accent at full strength for
        // the heading.
        Column(modifier.background(accentColor.copy(alpha = 0.2f), RoundedCornerShape(12.dp)).padding(padding.dp)) {
            Text("Temporary free access", color = accentColor, fontWeight = FontWeight.Bold)
            // On compact layouts only the heading is shown.
            if (!compact) Text("The app is free for a limited time so you can try all features.")
        }
    }

    /** The Live TV tile. */
    @JvmStatic
    @JvmName("drawLiveTvButtons")
    @Composable
    fun drawLiveTvButtons(modifier: Modifier, height: Float, compact: Boolean, color: Color, background: Color, onClick: () -> Unit, emphasized: Boolean) {
        tile(modifier, "Live TV", null, height, compact, color, background, onClick, true, emphasized)
    }

    /** The About tile; the app has no about page for it to open yet. */
    @JvmStatic
    @JvmName("drawAboutSection")
    @Composable
    fun drawAboutSection(modifier: Modifier, height: Float, compact: Boolean, color: Color, background: Color, onClick: () -> Unit, emphasized: Boolean) {
        tile(modifier, "About", null, height, compact, color, background, onClick, true, emphasized)
    }

    /** The device code, large; tapping it opens the setup instructions. */
    @JvmStatic
    @JvmName("drawSetupCode")
    @Composable
    fun drawSetupCode(modifier: Modifier, text: String, fontSize: Float, bold: Boolean, color: Color, background: Color, onClick: () -> Unit, enabled: Boolean) {
        // clickable comes before padding, so the padded area is part of the tap target too.
        Column(
            modifier.background(background.copy(alpha = 0.25f), RoundedCornerShape(12.dp))
                .clickable(enabled = enabled, onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            Text("Activation code", color = color)
            Text(text, color = color, fontSize = fontSize.sp, fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal)
        }
    }

    /** A button with a text label; busy shows a progress ring in front of it. */
    @JvmStatic
    @JvmName("drawTextButton")
    @Composable
    fun drawTextButton(
        modifier: Modifier,
        text: String,
        fontSize: Float,
        bold: Boolean,
        color: Color,
        background: Color,
        enabled: Boolean,
        busy: Boolean,
        onClick: () -> Unit,
        filled: Boolean,
    ) {
        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(containerColor = if (filled) background else Color.Transparent, contentColor = color),
        ) {
            // The ring sits before the label, in the button's row of content.
            if (busy) CircularProgressIndicator(Modifier.size(16.dp).padding(end = 4.dp), color = color, strokeWidth = 2.dp)
            Text(text, fontSize = fontSize.sp, fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal)
        }
    }

    /** A tile with an icon and a title. */
    @JvmStatic
    @JvmName("drawSettingsRow")
    @Composable
    fun drawSettingsRow(
        modifier: Modifier,
        title: String,
        icon: ImageVector,
        iconSize: Float,
        enabled: Boolean,
        textColor: Color? = null,
        iconColor: Color? = null,
        background: Color? = null,
        compact: Boolean,
        visible: Boolean,
        onClick: () -> Unit,
        emphasized: Boolean,
    ) {
        // Returns before drawing anything, so a hidden tile takes no space and no weight in its
        // row.
        if (!visible) return
        // Null colours fall back to the theme: onSurface for text and icon, surfaceVariant for the
        // tile.
        val content = textColor ?: MaterialTheme.colorScheme.onSurface
        // The tile height is three times the icon size, for example 24 → 72 dp.
        tile(modifier, title, { Icon(icon, null, Modifier.size(iconSize.dp), tint = iconColor ?: content) }, iconSize * 3, compact, content,
            background ?: MaterialTheme.colorScheme.surfaceVariant, onClick, enabled, emphasized)
    }

    /** Plain text, for the Java composables that cannot call Material3's Text themselves. */
    @JvmStatic
    @Composable
    fun drawText(text: String) {
        Text(text)
    }

    @Composable
    private fun tile(
        modifier: Modifier,
        title: String,
        icon: (@Composable () -> Unit)?,
        height: Float,
        compact: Boolean,
        color: Color,
        background: Color,
        onClick: () -> Unit,
        enabled: Boolean,
        emphasized: Boolean,
    ) {
        // The disabled colours are the same colours at 60% alpha, so a disabled tile keeps its hue
        // but looks dimmed.
        Button(
            onClick = onClick,
            modifier = modifier.height(height.dp),
            enabled = enabled,
            shape = RoundedCornerShape(if (compact) 12.dp else 16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = background,
                contentColor = color,
                disabledContainerColor = background.copy(alpha = 0.6f),
                disabledContentColor = color.copy(alpha = 0.6f),
            ),
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                icon?.invoke()
                Text(title, fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal)
            }
        }
    }

    /** The settings as a state that the activation jobs read, kept in step with the DataStore. */
    @Composable
    internal fun rememberSettingsState(viewModel: IptvViewModel): MutableState<AppSettingsSnapshot> {
        // Starts from the flow's current value so the first composition already has settings. The
        // collector then replaces the value on every emission.
        val state = remember(viewModel) { mutableStateOf(viewModel.settingsFlow.value) }
        LaunchedEffect(viewModel) { viewModel.settingsFlow.collect { state.value = it } }
        return state
    }

    /** The device's 10-digit code, from the activity when there is one; empty until known. */
    @Composable
    internal fun rememberDeviceCode(settings: AppSettingsSnapshot): String {
        val context = LocalContext.current
        // Keyed on context only. Later settings changes do not request the code again, so the
        // portal used is the one from the first run.
        return produceState("", context) {
            // Only a MainActivity context asks the repository. Any other context, or a null
            // answer, falls back to the stored code.
            value = (context as? MainActivity)?.let { ActivationRepository.requestCode(it, portalBase(settings)) }
                ?: ActivationCodeStore(context).getCode()
        }.value
    }

    /** The portal that binds the device and provisions IPTV: the licence API, else the setup site. */
    internal fun portalBase(settings: AppSettingsSnapshot): String =
        settings.licenseApiBase.trim().trimEnd('/').ifEmpty { settings.publicSetupBase.trim().trimEnd('/') }

    /** A stored tile colour ("c62828", as the settings write it); unset, the app's default red. */
    private fun hexColor(hex: String): Color =
        runCatching { Color(android.graphics.Color.parseColor("#" + normalizeHex(hex))) }.getOrDefault(ColorTokens.accent)

    // The branches are tried in order, so free mode wins even over an active result. The persisted
    // flag counts only when there is no result at all, so a result that is not activated overrides
    // it.
    private fun activationUi(
        result: ActivationResult?,
        activated: Boolean,
        trialActive: Boolean,
        trialRemainingMs: Long,
        trialLengthMs: Long,
        remoteFreeMode: Boolean,
    ): AppActivationUi = when {
        remoteFreeMode -> AppActivationUi("Free access", "All features are open for now.", ActivationTone.FREE, null)
        result?.isActivated() == true || (result == null && activated) ->
            AppActivationUi("Activated", (result as? ActiveState)?.expiresAt?.let { "Valid until $it" } ?: "This device is activated.", ActivationTone.ACTIVE, null)
        trialActive -> AppActivationUi(
            "Not activated",
            "Trial: ${duration(trialRemainingMs)} left of ${duration(trialLengthMs)}",
            ActivationTone.TRIAL,
            result?.message(),
        )
        else -> AppActivationUi("Not activated", "The trial has ended.", ActivationTone.LOCKED, result?.message())
    }

    // From 24 hours on, whole days and hours are shown: 93,600,000 ms is 26 h, giving "1 d 2 h".
    // Below that, hours and minutes are shown: 5,400,000 ms gives "1 h 30 min".
    private fun duration(ms: Long): String {
        val hours = ms / 3_600_000L
        return if (hours >= 24) "${hours / 24} d ${hours % 24} h" else "$hours h ${ms / 60_000L % 60} min"
    }
}
