package app.player

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The player's one background job (a stream recording): where it runs, and the job while it does. */
class JobHolder(@JvmField val application: Application, @JvmField val scope: CoroutineScope) {
    @JvmField var job: Job? = null
}
