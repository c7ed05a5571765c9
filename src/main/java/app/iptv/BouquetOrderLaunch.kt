/*
 * Launches the bouquet order update on the view model's scope, and NonCancellable lets an update
 * that has started run to completion even if that scope is cancelled.
 */
package app.iptv

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun bouquetOrderLaunch(viewModel: IptvLibraryViewModel, groups: List<String>) {
    viewModel.viewModelScope.launch { withContext(NonCancellable) { bouquetOrderUpdate(viewModel, groups) } }
}
