/*
 * Stores one set of IPTV source credentials in a preferences DataStore and exposes them as a flow
 * of IptvCredentials. Reading maps the stored strings back to the mode enum and the fields, and
 * any missing key becomes an empty string. Saving normalises the text before writing it, and read
 * takes only the current snapshot.
 */
package com.selsarel.player01.data.iptv

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class IptvCredentialsStore(private val context: Context) {

    val credentialsFlow: Flow<IptvCredentials> = context.iptvDataStore.data.map { p ->
        val mode = when (p[KEY_MODE]) {
            "m3u" -> IptvSourceMode.M3U_URL
            "xtream" -> IptvSourceMode.XTREAM
            else -> IptvSourceMode.DEMO
        }
        IptvCredentials(
            mode = mode,
            m3uUrl = p[KEY_M3U].orEmpty(),
            xtreamBaseUrl = p[KEY_X_HOST].orEmpty(),
            xtreamUser = p[KEY_X_USER].orEmpty(),
            xtreamPass = p[KEY_X_PASS].orEmpty(),
            serverName = p[KEY_SERVER_NAME].orEmpty(),
            extraM3uUrlsText = p[KEY_M3U_EXTRAS].orEmpty(),
        )
    }

    /**
     * This returns the first emitted value, which is the currently stored state, and then stops
     * collecting.
     */
    suspend fun read(): IptvCredentials = credentialsFlow.first()

    suspend fun save(credentials: IptvCredentials) {
        // All keys are written inside one edit transaction, so collectors of credentialsFlow see
        // the whole update at once.
        context.iptvDataStore.edit { p ->
            p[KEY_MODE] = when (credentials.mode) {
                IptvSourceMode.DEMO -> "demo"
                IptvSourceMode.M3U_URL -> "m3u"
                IptvSourceMode.XTREAM -> "xtream"
            }
            p[KEY_M3U] = credentials.m3uUrl.trim()
            p[KEY_X_HOST] = credentials.xtreamBaseUrl.trim().trimEnd('/')
            p[KEY_X_USER] = credentials.xtreamUser.trim()
            p[KEY_X_PASS] = credentials.xtreamPass.trim()
            p[KEY_SERVER_NAME] = credentials.serverName.trim()
            // The extra URL list is stored untrimmed, keeping its line structure intact.
            p[KEY_M3U_EXTRAS] = credentials.extraM3uUrlsText
        }
    }

    companion object {
        private val KEY_MODE = stringPreferencesKey("iptv_mode")
        private val KEY_M3U = stringPreferencesKey("iptv_m3u_url")
        private val KEY_X_HOST = stringPreferencesKey("iptv_xtream_host")
        private val KEY_X_USER = stringPreferencesKey("iptv_xtream_user")
        private val KEY_X_PASS = stringPreferencesKey("iptv_xtream_pass")
        private val KEY_SERVER_NAME = stringPreferencesKey("iptv_server_name")
        private val KEY_M3U_EXTRAS = stringPreferencesKey("iptv_m3u_extras")
    }
}
