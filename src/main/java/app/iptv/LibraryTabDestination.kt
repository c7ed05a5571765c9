package app.iptv

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.iptv.jobs.IptvViewModel
import app.net.tls.LayoutHelpers

/**
 * Bundles what the library tab route needs so the nav graph can hand it a single object per
 * destination.
 */
internal class LibraryTabDestination(
    private val navController: NavHostController,
    private val playerViewModel: PlayerViewModel,
    private val iptvViewModel: IptvViewModel,
    private val expanded: Boolean,
    private val density: Dp,
    private val horizontalPaddingStart: Dp,
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // A missing argument bundle or key both fall back to tab 0.
        var tab = navBackStackEntry.arguments?.getInt("tab") ?: 0
        // Holds the user's local selection; the effect below resets it only when the route
        // argument changes.
        var selectedTab = remember { mutableIntStateOf(tab) }
        // Re-sync the selected tab when the route argument changes.
        LaunchedEffect(tab) {
            selectedTab.intValue = tab
        }
        // Keyed on navController so a new controller gets a fresh back action instead of one bound
        // to the old controller. Registered before the content, so the library's own back handlers
        // (closing a panel, hiding the header) come first.
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }
        BackHandler(onBack = onBack)
        LayoutHelpers.LibraryTabContent(
            selectedTab.intValue,
            onBack,
            playerViewModel,
            iptvViewModel,
            expanded,
        )
    }
}
