/*
 * Builds parts of the app's screens: a screen-size check, the activation lock screen, the library
 * shown on a browse route, and a small preview of the playing channel. ModalLayout keeps its
 * checking flag, message and dialog flag in remembered state. The verify action receives these and
 * writes to them, and the layout reads them back to disable buttons and show progress.
 * LibraryTabContent passes one ScreenCallbacks object to LibraryScreen and, from an effect keyed
 * on the route's tab, calls its reopenPanel handler. PresetPreview draws nothing until the player
 * view model reports a channel id.
 */
package app.net.tls

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import androidx.lifecycle.viewmodel.compose.viewModel
import app.activation.ActivationButtons
import app.activation.ActivationDialog
import app.activation.ActivationPanels
import app.activation.IptvEntrySaveAction
import app.activation.OpenSetupWebsiteAction
import app.activation.PanelAccentColor
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import app.iptv.jobs.IptvViewModel
import app.iptv.ui2.ComposableLambdas
import app.iptv.ui2.LibraryScreen
import com.selsarel.player01.LibraryBrowseActivity
import callbacks.ScreenCallbacks
import com.selsarel.player01.data.ActivationStateStore

/** Layout helpers of the library screens. */
object LayoutHelpers {
    /** A large or extra-large screen, whatever its orientation. */
    fun isTablet(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    /**
     * The lock screen shown while the app is locked: the device code (tapping it opens the setup
     * instructions), Verify activation and the setup website. A check that finds the device active
     * calls [onRefresh], which re-evaluates the lock.
     */
    @Composable
    fun ModalLayout(viewModel: IptvViewModel, onRefresh: () -> Unit) {
        val context = LocalContext.current
        val settingsState = ActivationPanels.rememberSettingsState(viewModel)
        // The device code comes from the settings state. An empty code disables both buttons and
        // the tap on the code.
        val deviceCode = ActivationPanels.rememberDeviceCode(settingsState.value)
        // Remembered, so recomposition reuses one store instead of building a new one each time.
        val store = remember { ActivationStateStore(context) }
        val scope = rememberCoroutineScope()
        val checking = remember { mutableStateOf(false) }
        val message = remember { mutableStateOf<String?>(null) }
        val dialogVisible = remember { mutableStateOf(false) }
        // Keyed on deviceCode and onRefresh, so the action is rebuilt when either changes and
        // never holds an older code.
        val onVerify = remember(deviceCode, onRefresh) {
            IptvEntrySaveAction(scope, deviceCode, store, context, onRefresh, checking, message, settingsState)
        }
        // Not remembered, so each composition builds it with the current code and setup base.
        val onOpenWebsite = OpenSetupWebsiteAction(context, deviceCode, settingsState.value.publicSetupBase)
        Surface(Modifier.fillMaxSize(), color = PanelAccentColor, contentColor = Color.White) { Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("Activation", style = MaterialTheme.typography.headlineMedium)
            Text("The trial has ended. Activate this device to continue.")
            // The tap only opens the instructions dialog by setting dialogVisible. It is enabled
            // under the same non-empty-code rule as the buttons.
            ActivationPanels.drawSetupCode(
                Modifier, deviceCode, 36f, true, Color.White, PanelAccentColor, { dialogVisible.value = true }, deviceCode.isNotEmpty(),
            )
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Disabled while a check runs, so a second check cannot start before the first
                // clears the checking flag.
                Button(onVerify, enabled = !checking.value && deviceCode.isNotEmpty(), content = ActivationButtons.verifyButton)
                Button(onOpenWebsite, enabled = deviceCode.isNotEmpty(), content = ActivationButtons.openSetupButton)
            }
            // The spinner follows the same flag that disables Verify.
            if (checking.value) CircularProgressIndicator()
            // No text is shown while the message is null.
            message.value?.let { Text(it) }
        } }
        // The dialog is composed after the Surface, so it sits over the lock screen. Dismissing it
        // clears the flag, which removes it.
        if (dialogVisible.value) {
            ActivationDialog(onDismiss = { dialogVisible.value = false }, onOpenWebsite = onOpenWebsite)
        }
    }

    /**
     * The library on the `browse/{tab}` route: [LibraryScreen] in touch mode, opened on the route's
     * tab; its Back leaves the route.
     */
    @Composable
    fun LibraryTabContent(
        selectedTab: Int,
        onBack: () -> Unit,
        viewModel: PlayerViewModel,
        iptvViewModel: IptvViewModel,
        expanded: Boolean,
    ) {
        // Taken from the nearest ViewModelStoreOwner, so other callers under the same owner share
        // this instance.
        val library: IptvLibraryViewModel = viewModel()
        val settings = iptvViewModel.settingsFlow.collectAsState()
        // Remembered, so the effect below and LibraryScreen see the same handler object across
        // recompositions.
        val keyEvents = remember { ScreenCallbacks() }
        val activity = LocalContext.current as? Activity
        // The activity is null when the context is not an Activity, and the callback then does
        // nothing. Keyed on the activity, so a new activity gets a new callback.
        val onPictureInPicture = remember(activity) {
            { activity?.enterPictureInPictureMode(PictureInPictureParams.Builder().build()); Unit }
        }
        val context = LocalContext.current
        Box(Modifier.fillMaxSize()) {
            LibraryScreen(onBack, onPictureInPicture, viewModel, library, settings.value, expanded, false, keyEvents, 0.dp, 0.dp)
            // The library in its own full-screen activity.
            TextButton(
                onClick = { context.startActivity(Intent(context, LibraryBrowseActivity::class.java)) },
                modifier = Modifier.align(Alignment.BottomEnd).padding(8.dp),
            ) { ComposableLambdas.fullscreenButton(this, currentComposer, 0) }
        }
        // The route's tab opens as the screen's panel, the way its key handlers reopen the last one.
        LaunchedEffect(selectedTab) {
            // The tab is stored before reopenPanel runs, so the reopened panel is the route's tab.
            // If reopenPanel is still unset, the safe call does nothing. A new selectedTab
            // restarts this effect.
            library.lastFocusedTabState.value = selectedTab
            keyEvents.reopenPanel?.invoke()
        }
    }

    /**
     * Over the unlocked graph: while a channel plays, a small preview of it in the bottom corner,
     * so that playback started in the library stays in view on every route.
     */
    @Composable
    fun BoxScope.PresetPreview(viewModel: PlayerViewModel) {
        // The early return means no PlayerView is created while no channel plays.
        if (viewModel.getChannelId() == null) return
        // The factory runs once per view. The update block runs on recomposition and attaches the
        // current controller. Its controls are hidden, so the preview only shows the picture.
        AndroidView(
            factory = { PlayerView(it).apply { useController = false } },
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp).width(240.dp).aspectRatio(16f / 9f),
            update = { it.player = viewModel.getController() },
        )
    }
}
