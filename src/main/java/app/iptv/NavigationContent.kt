/*
 * Returns composable lambdas for a navigation host and a lazy list: one shows the add-server
 * screen for a back-stack entry, the other draws one full-width button per channel group.
 */
package app.iptv

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.iptv.jobs.IptvViewModel
import app.iptv.ui.AddServerScreen

/**
 * preferXtream is true only when the entry's argument equals 1, so a missing argument gives false.
 * Closing the screen and the system back gesture both pop the back stack.
 */
internal fun navigationContent(
    iptvViewModel: IptvViewModel,
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    val preferXtream = entry.arguments?.getInt("preferXtream") == 1
    AddServerScreen(iptvViewModel, preferXtream, { navController.popBackStack() })
    BackHandler { navController.popBackStack() }
}

/**
 * groups[index] is read without a bounds check, so the list's item count must match groups.size.
 * Each click writes that group's name into selected.
 */
internal fun channelGroupAction(
    groups: List<String>,
    selected: MutableState<String>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val group = groups[index]
    val onClick = remember<() -> Unit>(group) { { selected.value = group } }
    TextButton(onClick, Modifier.fillMaxWidth()) {
        Text(group)
    }
}
