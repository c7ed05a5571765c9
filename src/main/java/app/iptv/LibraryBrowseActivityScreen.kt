package app.iptv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.iptv.jobs.AppSettingsSnapshot
import app.net.tls.LayoutHelpers
import com.selsarel.player01.LibraryBrowseActivity

/** The browse screen as hosted by [LibraryBrowseActivity], moved out of [LibraryBrowseScreen]. */
internal class LibraryBrowseActivityScreen(
    private val secondaryContent: LibraryBrowseActivity,
    private val primaryContent: State<AppSettingsSnapshot>,
) {
    @Composable
    operator fun invoke() {
        var currentContext = LocalContext.current
        val isTablet = remember {
            LayoutHelpers.isTablet(currentContext)
        }
        val compact = if (isTablet) {
            false
        } else {
            val configuration = currentContext.resources.configuration
            val isPhone = configuration.smallestScreenWidthDp < 600
            isPhone && !LayoutHelpers.isTablet(currentContext)
        }
        // The activity branch uses zero for both start paddings.
        val padding = 0.dp
        val activity = secondaryContent
        // Collected with the lifecycle, so updates pause while the screen is below
        // STARTED.
        val rtlLayout = activity.browseViewModelLazy.value.rtlLayoutEnabledState.collectAsStateWithLifecycle()
        val logBrowseScreenView = remember(currentContext) {
            LogBrowseScreenView(currentContext)
        }
        // Runs once per context; the logging action is remembered with the same key.
        LaunchedEffect(currentContext, logBrowseScreenView) { logBrowseScreenView.run() }
        val lifecycleOwner = LocalLifecycleOwner.current
        val viewModel = activity.browseViewModelLazy.value
        @Suppress("UNCHECKED_CAST")
        val lifecycleEffect = remember(activity, lifecycleOwner) {
            LibraryEffectCallback(lifecycleOwner, 0, activity)
        } as DisposableEffectScope.() -> DisposableEffectResult
        // Re-runs when the owner or view model changes, so the observer follows the
        // current lifecycle owner.
        DisposableEffect(lifecycleOwner, viewModel, lifecycleEffect)

        val layoutDirection = if (rtlLayout.value) LayoutDirection.Rtl else LayoutDirection.Ltr
        CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
            LibraryBrowseContent2(
                activity,
                compact,
                isTablet,
                padding,
                padding,
                primaryContent
            )()
        }
    }
}
