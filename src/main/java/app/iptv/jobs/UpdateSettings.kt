package app.iptv.jobs

import androidx.datastore.preferences.core.edit

/** Applies [callback] to the stored settings snapshot and writes the result back. */
internal suspend fun IptvViewModel.updateSettings(callback: AppSettingsSnapshot.() -> AppSettingsSnapshot) {
  val repo = prefsRepository
  // Reading and writing inside one edit makes the update a single atomic step.
  repo.application.settingsDataStore.edit { prefs ->
    repo.writeSnapshot(prefs, repo.readSnapshot(prefs).callback())
  }
}
