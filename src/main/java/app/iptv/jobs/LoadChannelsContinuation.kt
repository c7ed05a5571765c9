package app.iptv.jobs

import android.content.Context
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.iptv.IptvSourceMode
import app.settings.showToast
import app.iptv.ui.ResultToastLambda
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** "Fetch playlist now" after a save: loads the stored source's channels, launched on the view model's scope. */
class LoadChannelsContinuation(private val owner: IptvViewModel, private val host: ResultToastLambda) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = owner.loadChannels(host)
}

private suspend fun IptvViewModel.loadChannels(host: ResultToastLambda) {
  val creds = credentialsStore.read()
  val result = playlistLoader.load(creds)
  // VOD and series attach only after a successful load, never in demo mode.
  if (result.isSuccess && creds.mode != IptvSourceMode.DEMO) {
    withContext(Dispatchers.IO) { attachXtreamVod(creds) }
  }
  categoriesFlow.value = IptvChannelRegistry.currentGroupOrder()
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

/** LibraryEffectCallback kind 5, the end of a save: a failure shows its message, a success loads the channels. */
fun channelsAfterSave(owner: IptvViewModel, context: Context): (Throwable?) -> Unit = { playerViewRefThrow ->
  var error = playerViewRefThrow as Throwable?
  // A null error means the save succeeded, which triggers a channel reload on the
  // view model's scope.
  if (error != null) {
      var errorMessage = error.message
      showToast(context , errorMessage ?: "Save failed")
  } else {
      var toastPrefix = ResultToastLambda(context, 3)
      owner.viewModelScope.launch(block = LoadChannelsContinuation(owner, toastPrefix))
  }
}
