/*
 * Lays out the browse screen in a full-size box holding policy dialogs, then LibraryScreen, then
 * BrowseDialogs. Later children draw over earlier ones, so browse dialogs stay on top. Layout
 * flags and paddings come straight from the constructor.
 */
package app.iptv

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selsarel.player01.LibraryBrowseActivity
import androidx.compose.ui.unit.Dp
import app.dialogs.PolicyDialogs
import app.iptv.ui2.LibraryScreen
import app.iptv.jobs.AppSettingsSnapshot

internal class LibraryBrowseContent2(
    private val activity: LibraryBrowseActivity,
    private val isCompact: Boolean,
    private val isExpanded: Boolean,
    private val horizontalPadding: Dp,
    private val verticalPadding: Dp,
    private val uiState: State<AppSettingsSnapshot>,
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // The delegated read subscribes this composable to the settings state, so a settings
        // change recomposes the whole box.
        val currentUiState by uiState
        // The fullscreen flag is taken from isLoading(); while it is true the system bar inset
        // padding below is dropped.
        val isFullscreen = activity.playerViewModel.isLoading()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(
                    // System bar insets are only reserved outside fullscreen mode.
                    if (!isFullscreen) Modifier.windowInsetsPadding(WindowInsets.systemBars) else Modifier,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            PolicyDialogs(currentUiState, activity.settingsViewModel)
            // Keyed on the activity, so LibraryScreen gets the same callback objects on each
            // recomposition instead of new ones. The unchecked casts are why the suppression is
            // present.
            val firstAction = remember(activity) { LibraryActivityCallback(activity, 1) as () -> Unit }
            val secondAction = remember(activity) { LibraryActivityCallback(activity, 2) as () -> Unit }
            LibraryScreen(
                firstAction,
                secondAction,
                activity.playerViewModel,
                activity.libraryViewModel,
                currentUiState,
                isCompact,
                isExpanded,
                activity.keyHandlers,
                horizontalPadding,
                verticalPadding,
            )
            // Drawn last in the Box, so its dialogs sit above LibraryScreen.
            BrowseDialogs(activity.playerViewModel)
        }
    }
}
