@file:JvmName("AppSettings")

package app.iptv.jobs

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * Top-level delegate, so one DataStore instance owns this file per process.
 */
val Context.settingsDataStore by
  preferencesDataStore(name = "app_settings")

/** Trimmed theme name; blank, missing or `custom` falls back to "sunset". */
fun normalizeTheme(raw: String?): String {
  val theme = raw?.trim()?.ifEmpty { null } ?: "sunset"
  return if (theme == "custom") "sunset" else theme
}
