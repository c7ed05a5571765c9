package app.iptv.jobs

import com.selsarel.player01.data.iptv.IptvServerEntry

internal suspend fun IptvViewModel.upsertServer(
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
