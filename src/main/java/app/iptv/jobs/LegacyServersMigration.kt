package app.iptv.jobs

import kotlinx.coroutines.CoroutineScope

/** The view model's start, launched on its scope: the legacy servers move to the servers store. */
class LegacyServersMigration(private val owner: IptvViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = owner.migrateLegacyServers()
}

private suspend fun IptvViewModel.migrateLegacyServers() {
  serversStore.migrateFromLegacyIfNeeded(credentialsStore)
  // Runs after migration so the credentials follow the migrated active server.
  syncCredentialsFromActive()
}
