package app.iptv.jobs

import androidx.datastore.preferences.core.edit

/**
 * Failures propagate to the caller; no callback reports the result.
 */
suspend fun clearIptvCache(vm: IptvViewModel) {
    val services = vm.appServices
    // Rewrites the stored settings with a cache-clearing transform
    services.context.settingsDataStore.edit { prefs ->
        services.updatePreferences(prefs) { it.clearedIptvCache() }
    }
}
