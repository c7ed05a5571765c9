package app.iptv.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.iptv.jobs.IptvViewModel
import app.iptv.jobs.MigrateServerJob
import com.selsarel.player01.data.iptv.IptvServerEntry
import kotlinx.coroutines.launch

/** Runs the update job for the edited server entry, then clears the dialog state. */
class ServerUpdateCallback(
    private val viewModel: IptvViewModel,
    private val context: Context,
    private val stateValue: MutableState<IptvServerEntry?>,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any {
        // The caller must pass an IptvServerEntry, or a ClassCastException is thrown.
        val entry = p1 as IptvServerEntry
        viewModel.viewModelScope.launch(
            block = MigrateServerJob(ResultToastLambda(context, 0), viewModel, entry),
        )
        // The launch does not wait for the job, so the dialog state clears while the job may still
        // be running.
        stateValue.value = null
        return Unit
    }
}
