/*
 * Builds the composable for a navigation destination that draws the activation panels, sized by
 * orientation, device type, spacing and padding. The panels get three actions: finish the hosting
 * activity when the context is an Activity, pop the back stack, and navigate to a route.
 */
package app.iptv

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.activation.ActivationPanels
import app.iptv.jobs.IptvViewModel

internal fun playerScreen(
    isLandscape: Boolean,
    isTablet: Boolean,
    spacing: Float,
    padding: Float,
    context: Context,
    navController: NavHostController,
    iptvViewModel: IptvViewModel,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ActivationPanels.drawActivationScreen(
        isLandscape,
        isTablet,
        spacing,
        padding,
        { (context as? Activity)?.finish() },
        { navController.popBackStack() },
        { route: String -> navController.navigate(route) },
        iptvViewModel,
    )
}
