package app.iptv.jobs

internal suspend fun IptvViewModel.migrateLegacyServers() {
  serversStore.migrateFromLegacyIfNeeded(credentialsStore)
  // Runs after migration so the credentials follow the migrated active server.
  syncCredentialsFromActive()
}
