/*
 * Builds the root layout for one of two owners and hands off to a content class. Kind 0, built
 * from an IptvViewModel, sizes density and padding from whether the device is a tablet or a
 * compact phone, forces left-to-right layout and renders LibraryBrowseContent. Kind 1, built from
 * the activity, follows the view model's rtlLayout flow for layout direction. It logs the screen
 * view, registers a lifecycle observer through a disposable effect and renders
 * LibraryBrowseContent2 with zero padding.
 */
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
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.IptvViewModel
import app.net.tls.LayoutHelpers
import com.selsarel.player01.LibraryBrowseActivity

/**
 * kind selects the branch, 0 or 1. The public constructors pair it with the matching
 * owner type, which the casts below rely on.
 */
internal class LibraryBrowseScreen private constructor(
    private val kind: Int,
    private val settings: State<AppSettingsSnapshot>,
    private val owner: Any,
) {
    constructor(settings: State<AppSettingsSnapshot>, owner: IptvViewModel) :
        this(0, settings, owner)

    constructor(owner: LibraryBrowseActivity, settings: State<AppSettingsSnapshot>) :
        this(1, settings, owner)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                var currentContext = LocalContext.current
                // Computed once for as long as this branch stays composed; it is not keyed on the
                // context.
                val isTablet = remember {
                    LayoutHelpers.isTablet(currentContext)
                }
                // Compact means not a tablet and a smallest width under 600dp. For example, 411dp
                // on a non-tablet gives true, while 720dp gives false.
                val compact = if (isTablet) {
                    false
                } else {
                    val configuration = currentContext.resources.configuration
                    val isPhone = configuration.smallestScreenWidthDp < 600
                    isPhone && !LayoutHelpers.isTablet(currentContext)
                }
                // Tablet gives 24dp, compact phone 28dp, and anything else 22dp. The result is
                // passed as the content's density argument.
                val density = if (isTablet) {
                    24.dp
                } else if (compact) {
                    28.dp
                } else {
                    22.dp
                }
                // Compact phones get 8dp and everything else 14dp; this becomes the start padding.
                val stackedLayout = if (compact) 8.dp else 14.dp
                val playerViewModel = viewModel<PlayerViewModel>()
                val navController = rememberNavController()
                // Only the IptvViewModel constructor sets kind 0, so this cast holds.
                val libraryViewModel = owner as IptvViewModel
                // Branch 0 always lays out left to right, whatever the locale.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // The arguments are passed by position: compact becomes the expanded argument
                    // and isTablet becomes compactWindow.
                    LibraryBrowseContent(
                        currentContext,
                        settings,
                        libraryViewModel,
                        navController,
                        compact,
                        density,
                        stackedLayout,
                        playerViewModel,
                        isTablet
                    )()
                }
            }
            else -> {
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
                // Branch 1 passes zero for both padding arguments.
                val padding = 0.dp
                val activity = owner as LibraryBrowseActivity
                // Collected with lifecycle awareness; each new value recomposes this branch and
                // flips the layout direction below.
                val rtlLayout = activity.libraryViewModelLazy.value.rtlLayout.collectAsStateWithLifecycle()
                val logBrowseScreenView = remember(currentContext) {
                    LogBrowseScreenView(currentContext)
                }
                // logBrowseScreenView is the effect block, keyed only on the context, so it runs
                // once per context.
                LaunchedEffect(currentContext, logBrowseScreenView)
                val lifecycleOwner = LocalLifecycleOwner.current
                val viewModel = activity.libraryViewModelLazy.value
                @Suppress("UNCHECKED_CAST")
                val lifecycleEffect = remember(activity, lifecycleOwner) {
                    LibraryEffectCallback(lifecycleOwner, 0, activity)
                } as DisposableEffectScope.() -> DisposableEffectResult
                // When the lifecycle owner or view model changes, the previous result is disposed
                // before the effect runs again.
                DisposableEffect(lifecycleOwner, viewModel, lifecycleEffect)

                val layoutDirection = if (rtlLayout.value) LayoutDirection.Rtl else LayoutDirection.Ltr
                CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
                    LibraryBrowseContent2(
                        activity,
                        compact,
                        isTablet,
                        padding,
                        padding,
                        settings
                    )()
                }
            }
        }
    }
}
