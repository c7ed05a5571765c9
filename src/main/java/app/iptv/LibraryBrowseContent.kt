/*
 * Composes the library screen: the navigation host when the app is entitled, or a modal lock
 * layout when it is not, with policy dialogs drawn over both. One integer counter links the parts.
 * The policy fetch job and the periodic job started while locked both receive it, and the lock
 * layout's callback increments it. Each change re-reads AppEntitlement.isUnlocked. The policy
 * fetch restarts whenever the settings snapshot value changes.
 */
package app.iptv

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.dialogs.PolicyDialogs
import app.helpers.CommonHelpers
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.IptvViewModel
import app.net.tls.LayoutHelpers
import com.selsarel.player01.data.AppEntitlement

/**
 * Hosts the library browse content; shows the locked layout until the app is unlocked.
 */
internal class LibraryBrowseContent(
    private val context: Context,
    private val playlistFlow: State<AppSettingsSnapshot>,
    private val libraryViewModel: IptvViewModel,
    private val navController: NavHostController,
    private val expanded: Boolean,
    private val density: Dp,
    private val horizontalPaddingStart: Dp,
    private val playerViewModel: PlayerViewModel,
    private val compactWindow: Boolean,
) {
    @Composable
    operator fun invoke() {
        var currentContext = context.applicationContext
        val refreshTrigger = remember { mutableIntStateOf(0) }
        val remotePolicy = playlistFlow.value
        // The snapshot is this effect's key, so a new settings value cancels the running fetch and
        // starts another; the job also receives the settings state and the counter.
        LaunchedEffect(remotePolicy) { FetchPolicyJob(currentContext, playlistFlow, refreshTrigger) }
        // Re-evaluated each time the refresh trigger changes.
        val unlocked = remember(refreshTrigger.intValue) {
            AppEntitlement.isUnlocked(currentContext)
        }
        if (!unlocked) {
            val state = refreshTrigger
            // Started only while locked and keyed on Unit, so it runs once for as long as the
            // locked branch stays composed; it is cancelled when unlocking drops this call from
            // composition.
            LaunchedEffect(Unit) { PeriodicCounterJob(this, state) }
        }
        // Fills the window and pads by the system bar insets, so both branches keep clear of the
        // status and navigation bars.
        val contentModifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars)

        Box(modifier = contentModifier) {
            // When locked, the modal layout gets a remembered callback that adds one to the
            // counter, which makes the entitlement check above run again.
            when {
                unlocked -> {
                    // The builder is rebuilt only when one of these keys changes; otherwise the
                    // same graph is reused across recompositions.
                    val graphBuilder = remember(
                        expanded,
                        density,
                        horizontalPaddingStart,
                        context,
                        navController,
                        libraryViewModel,
                        playerViewModel
                    ) {
                        HomeNavGraphBuilder(
                            expanded,
                            compactWindow,
                            density.value,
                            horizontalPaddingStart.value,
                            context,
                            navController,
                            libraryViewModel,
                            playerViewModel
                        )
                    }
                    // The settings' background theme, preset, overlay and blur, behind every route.
                    CommonHelpers.AppBackground(Modifier.fillMaxSize(), playlistFlow.value)
                    // Starts at the "home" route; the destinations come from graphBuilder.
                    NavHost(navController, "home", Modifier.fillMaxSize(), builder = graphBuilder)
                }

                else -> LayoutHelpers.ModalLayout(
                    libraryViewModel,
                    remember { { refreshTrigger.intValue += 1 } }
                )
            }
            // Drawn in both states and after the main content, so the dialogs sit above it inside
            // the Box.
            PolicyDialogs(playlistFlow.value, libraryViewModel)
            if (unlocked) {
                // Only once unlocked, and drawn last, so the preset preview sits above everything
                // else.
                with(LayoutHelpers) { PresetPreview(playerViewModel) }
            }
        }
    }
}
