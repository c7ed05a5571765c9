package app.iptv.jobs

import com.selsarel.player01.data.iptv.IptvSourceMode
import app.iptv.ui.showToast
import kotlinx.coroutines.CoroutineScope
import app.iptv.ui.ResultToastLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun IptvViewModel.loadChannels(host: ResultToastLambda) {
  val creds = credentialsStore.read()
  val result = playlistLoader.load(creds)
  // VOD and series attach only after a successful load, never in demo mode.
  if (result.isSuccess && creds.mode != IptvSourceMode.DEMO) {
    withContext(Dispatchers.IO) { attachXtreamVod(creds) }
  }
  // A zero count is shown as demo mode; a failure without a message shows "Load failed".
  result.fold(
    onSuccess = { n ->
      val ctx = host.`$context`
      showToast(
        ctx,
        if (n == 0) "Demo mode — synthetic channels" else "Loaded $n channels",
      )
    },
    onFailure = { e ->
      showToast(host.`$context`, e.message ?: "Load failed")
    },
  )
}

/** Loads the channels of the stored credentials and toasts the outcome through [host]. */
internal class LoadChannelsContinuation(
  private val owner: IptvViewModel,
  private val host: ResultToastLambda,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = owner.loadChannels(host)
}
