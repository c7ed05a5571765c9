package app.prefs

import android.app.Application
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.SettingsTransformer
import app.iptv.jobs.settingsDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The app settings in the `app_settings` DataStore. [SettingsTransformer] holds the mapping
 * between the keys of PrefKeys and [AppSettingsSnapshot]: reading runs it on a copy, writing on
 * the preferences being edited.
 */
class PrefsRepository(val application: Application) {
    val prefsFlow: Flow<AppSettingsSnapshot> = application.settingsDataStore.data.map { readSnapshot(it) }

    fun readSnapshot(prefs: Preferences): AppSettingsSnapshot {
        var snapshot = AppSettingsSnapshot()
        SettingsTransformer(this, { s: AppSettingsSnapshot -> s.also { snapshot = it } }, null)
            .invoke(prefs.toMutablePreferences(), null)
        return snapshot
    }

    fun writeSnapshot(prefs: MutablePreferences, snapshot: AppSettingsSnapshot) {
        SettingsTransformer(this, { _: AppSettingsSnapshot -> snapshot }, null).invoke(prefs, null)
    }
}
