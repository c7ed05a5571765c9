/*
 * Starts migrateServerJob for the entry in the view model's scope, with a kind-0 result toast, and
 * then clears the editing state.
 */
package app.iptv.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.iptv.jobs.IptvViewModel
import app.iptv.jobs.migrateServerJob
import com.selsarel.player01.data.iptv.IptvServerEntry
import kotlinx.coroutines.launch

/** Runs the update job for the edited server entry, then clears the dialog state. */
class ServerUpdateCallback(
    private val viewModel: IptvViewModel,
    private val context: Context,
    private val editingState: MutableState<IptvServerEntry?>,
) : (IptvServerEntry) -> Unit {

    override fun invoke(entry: IptvServerEntry) {
        viewModel.viewModelScope.launch {
            migrateServerJob(ResultToastLambda(context, 0), viewModel, entry)
        }
        // The state is cleared right after the launch, without waiting for the job to finish or
        // fail.
        editingState.value = null
    }
}
