package app.iptv.jobs

import com.selsarel.player01.data.iptv.IptvServerEntry
import kotlinx.coroutines.CoroutineScope

/** "Save" of a server entry, launched on the view model's scope; [onResult] gets null or the failure. */
class UpsertServerJob(
  private val owner: IptvViewModel,
  private val entry: IptvServerEntry,
  private val onResult: (Throwable?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = owner.upsertServer(entry, onResult)
}

private suspend fun IptvViewModel.upsertServer(
  entry: IptvServerEntry,
  onResult: (Throwable?) -> Unit,
) {
  val err = runCatching {
    serversStore.upsertServer(entry.withMigratedPlaylistLines().syncLegacyM3uFieldsFromLines(), true)
    syncCredentialsFromActive()
  }.exceptionOrNull()
  // The callback gets null on success; reload happens only after a successful save.
  onResult(err)
  if (err == null) {
    reloadPlaylist(entry.id)
  }
}
