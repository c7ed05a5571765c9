package app.iptv

import android.content.Context
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.iptv.jobs.IptvViewModel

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
    private val repository: IptvViewModel,
    private
    val playerViewModel: PlaybackViewModel,
) : (NavGraphBuilder) -> Unit {
    /** Builds all composable routes for the navigation graph. */
    override fun invoke(builder: NavGraphBuilder) {
        // Routes are registered on the builder NavHost passes in.
        builder.apply {
            composable("home") {
                // Arguments are positional, so their order must match PlayerScreen's parameters.
                PlayerScreen(
                    compactLayout,
                    tabletLayout,
                    spacing,
                    padding,
                    context,
                    navController,
                    repository
                )
            }
            // preferXtream is declared as a Boolean defaulting to false, but this destination does
            // not read it and passes a fixed 0.
            composable(
                route = "addServer/{preferXtream}",
                arguments = listOf(navArgument("preferXtream") {
                    type = NavType.BoolType
                    defaultValue = false
                }
                )
            ) {
                NavigationContent(
                    repository,
                    0,
                    navController
                )
            }
            // tab is a String argument defaulting to "telegram_videos". The destination lambda
            // does not read it.
            composable(
                route = "browse/{tab}",
                arguments = listOf(navArgument("tab") {
                    type = NavType.StringType
                    defaultValue = "telegram_videos"
                }
                )
            ) {
                LibraryTabDestination(
                    navController,
                    playerViewModel,
                    repository,
                    compactLayout,
                    spacing,
                    padding
                )
            }
        }
    }
}
