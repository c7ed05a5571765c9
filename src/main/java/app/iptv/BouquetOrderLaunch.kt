package app.iptv

import V4.q0_2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private fun bouquetOrderLaunch(viewModel: HomeViewModel, groups: List<String>) {
        // Returns at once; the update runs later in viewModelScope.
        viewModel.viewModelScope.launch { withContext(q0_2.t) { bouquetOrderUpdate(viewModel, groups) } }
}
