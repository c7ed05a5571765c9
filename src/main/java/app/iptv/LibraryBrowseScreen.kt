package app.iptv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.IptvViewModel
import app.net.tls.LayoutHelpers

/**
 * The library screen built from the IPTV view model; the browse activity's screen is
 * [LibraryBrowseActivityScreen].
 */
internal class LibraryBrowseScreen(
    private val primaryContent: State<AppSettingsSnapshot>,
    private val libraryViewModel: IptvViewModel,
) {
    @Composable
    operator fun invoke() {
        var currentContext = LocalContext.current
        // Evaluated once, so a later configuration change within the same composition does
        // not flip it.
        val isTablet = remember {
            LayoutHelpers.isTablet(currentContext)
        }
        val compact = if (isTablet) {
            false
        } else {
            val configuration = currentContext.resources.configuration
            // A 411dp smallest width counts as compact, while 600dp or more does not.
            val isPhone = configuration.smallestScreenWidthDp < 600
            isPhone && !LayoutHelpers.isTablet(currentContext)
        }
        // Tablet 24dp, compact 28dp, anything else 22dp.
        val density = if (isTablet) {
            24.dp
        } else if (compact) {
            28.dp
        } else {
            22.dp
        }
        val stackedLayout = if (compact) 8.dp else 14.dp
        val playerViewModel = viewModel<PlayerViewModel>()
        val navController = rememberNavController()
        // This screen always lays out left to right, whatever the locale.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            LibraryBrowseContent(
                currentContext,
                primaryContent,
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
}
