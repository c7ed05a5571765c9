package app.iptv.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.iptv.jobs.IptvViewModel
import app.iptv.jobs.setActiveServerJob
import com.selsarel.player01.data.iptv.IptvServerEntry
import kotlinx.coroutines.launch

/** Runs the server job for [entry]'s id in the view model's scope. */
class ServerActivateAction(
    private val viewModel: IptvViewModel,
    private val entry: IptvServerEntry,
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        // The job runs in viewModelScope, so it outlives the composable. Only the entry's id is
        // passed to it.
        viewModel.viewModelScope.launch {
            setActiveServerJob(viewModel, ActivateResultLambda(context), entry.id)
        }
    }
}
