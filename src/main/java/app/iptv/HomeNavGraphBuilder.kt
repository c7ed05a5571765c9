package app.iptv

import android.content.Context
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.compose.ui.unit.dp
import app.iptv.jobs.IptvViewModel
import app.settings.SettingsLazyContent

/**
 * Lambda handler for NavHost: builds the navigation graph on the receiver.
 * Defines all composable routes.
 */
internal class HomeNavGraphBuilder(
    private val compactLayout: Boolean,
    private val tabletLayout: Boolean,
    private val spacing: Float,
    private val padding: Float,
    private val context: Context,
    private val navController: NavHostController,
    private val viewModel: IptvViewModel,
    private val playerViewModel: PlayerViewModel,
) : (NavGraphBuilder) -> Unit {
    /** Builds all composable routes for the navigation graph. */
    override fun invoke(builder: NavGraphBuilder) {
        // Routes are registered on the builder NavHost passes in.
        builder.apply {
            composable("home") {
                // Arguments are positional, so their order must match PlayerScreen's parameters.
                playerScreen(
                    compactLayout,
                    tabletLayout,
                    spacing,
                    padding,
                    context,
                    navController,
                    viewModel
                )(this, it)
            }
            // preferXtream is an Int: the destination reads it with getInt and prefers Xtream for 1.
            composable(
                route = "addServer/{preferXtream}",
                arguments = listOf(navArgument("preferXtream") {
                    type = NavType.IntType
                    defaultValue = 0
                }
                )
            ) {
                navigationContent(
                    viewModel,
                    navController
                )(this, it)
            }
            // The dashboard's Settings tile.
            composable("settings") { SettingsLazyContent(viewModel) }
            // tab is the Int index that LibraryTabDestination reads with getInt.
            composable(
                route = "browse/{tab}",
                arguments = listOf(navArgument("tab") {
                    type = NavType.IntType
                    defaultValue = 0
                }
                )
            ) { entry ->
                LibraryTabDestination(
                    navController,
                    playerViewModel,
                    viewModel,
                    compactLayout,
                    spacing.dp,
                    padding.dp
                )(this, entry)
            }
        }
    }
}
