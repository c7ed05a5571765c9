/*
 * Reloads channels from the stored credentials and shows the result as a toast. The job's invoke
 * ignores its scope and only runs loadChannels.
 */
package app.iptv.jobs

import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.iptv.IptvSourceMode
import app.settings.SettingsScreens
import app.iptv.ui.ResultToastLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** "Fetch playlist now" after a save: loads the stored source's channels, launched on the view model's scope. */
class LoadChannelsJob(private val owner: IptvViewModel, private val toast: ResultToastLambda) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = owner.loadChannels(toast)
}

private suspend fun IptvViewModel.loadChannels(toast: ResultToastLambda) {
  val creds = credentialsStore.read()
  val result = playlistLoader.load(creds)
  // The VOD attach runs only after a successful non-demo load, and it runs on the IO dispatcher.
  if (result.isSuccess && creds.mode != IptvSourceMode.DEMO) {
    withContext(Dispatchers.IO) { attachXtreamVod(creds) }
  }
  // Categories are refreshed even when the load fails, using whatever order the registry holds.
  categoriesFlow.value = IptvChannelRegistry.currentGroupOrder()
  // A success count of 0 gets the demo message whatever the mode, while 250 gives "Loaded 250
  // channels".
  result.fold(
    onSuccess = { n ->
      val ctx = toast.context
      SettingsScreens.showToast(
        ctx,
        if (n == 0) "Demo mode — synthetic channels" else "Loaded $n channels",
      )
    },
    onFailure = { e ->
      SettingsScreens.showToast(toast.context, e.message ?: "Load failed")
    },
  )
}
