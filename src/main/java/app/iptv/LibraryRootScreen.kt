/*
 * Entry composable that gets the IptvViewModel and collects its settings with lifecycle awareness,
 * starting from a default snapshot. It applies AppTheme from the current settings and renders the
 * kind-0 LibraryBrowseScreen.
 */
package app.iptv

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.IptvViewModel
import app.theme.AppTheme

internal object LibraryRootScreen {
    @Composable
    operator fun invoke() {
        val iptvViewModel = viewModel<IptvViewModel>()
        val settings = iptvViewModel.settingsFlow.collectAsStateWithLifecycle(AppSettingsSnapshot())
        AppTheme(settings.value) {
            LibraryBrowseScreen(settings, iptvViewModel)()
        }
    }
}
