package app.player

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The player's one background job (a stream recording): where it runs, and the job while it does. */
class JobHolder(val application: Application, val scope: CoroutineScope) {
    var job: Job? = null
}
