/*
 * Keeps a list of IPTV server profiles and the id of the active one in a preferences DataStore,
 * with the list stored as a single Gson JSON string. Reads go through stateFlow, which replaces a
 * missing or stale active id with the first server's id. Each mutator reads the current state
 * once, builds a new State and writes both keys together through saveState.
 */
package com.selsarel.player01.data.iptv

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Persists every IPTV server profile plus which one is active. Legacy
 * single-server credentials can be migrated by [migrateFromLegacyIfNeeded].
 */
class IptvServersStore(
    private val context: Context,
    private val gson: Gson = Gson(),
) {

    data class State(
        val servers: List<IptvServerEntry> = emptyList(),
        val activeServerId: String? = null,
    )

    companion object {
        private val KEY_SERVERS = stringPreferencesKey("iptv_servers_json")
        private val KEY_ACTIVE = stringPreferencesKey("iptv_active_id")
    }

    /**
     * An empty stored id counts as unset. For example, servers [a, b] with a stored id of "c"
     * report "a" as active, and an empty list reports null.
     */
    val stateFlow: Flow<State> = context.iptvServersDataStore.data.map { prefs ->
        val servers = parseServersJson(prefs[KEY_SERVERS] ?: "[]")
        val activeRaw = prefs[KEY_ACTIVE]?.takeIf { it.isNotEmpty() }
        val activeId = when {
            activeRaw != null && servers.any { it.id == activeRaw } -> activeRaw
            else -> servers.firstOrNull()?.id
        }
        State(servers, activeId)
    }

    suspend fun readState(): State = stateFlow.first()

    /**
     * Malformed JSON, or JSON that parses to null, gives an empty list instead of making the flow
     * fail.
     */
    private fun parseServersJson(json: String): List<IptvServerEntry> {
        val type = object : TypeToken<List<IptvServerEntry>>() {}.type
        return try {
            gson.fromJson<List<IptvServerEntry>>(json, type) ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    suspend fun saveState(state: State) {
        context.iptvServersDataStore.edit { prefs ->
            prefs[KEY_SERVERS] = gson.toJson(state.servers)
            // Null is stored as an empty string, which stateFlow reads back as unset and then
            // replaces with the first server's id.
            prefs[KEY_ACTIVE] = state.activeServerId ?: ""
        }
    }

    /**
     * Replacing an entry moves it to the end of the list. When makeActive is false, a still-valid
     * active id is kept; otherwise the last server, which is this entry, becomes active.
     */
    suspend fun upsertServer(entry: IptvServerEntry, makeActive: Boolean) {
        val current = readState()
        val others = current.servers.filterNot { it.id == entry.id }
        val servers = others + entry
        val active = when {
            makeActive -> entry.id
            current.activeServerId != null && servers.any { it.id == current.activeServerId } ->
                current.activeServerId
            else -> servers.lastOrNull()?.id
        }
        saveState(State(servers, active))
    }

    /**
     * Unlike upsertServer, this keeps the entry in its position and ignores ids that are not
     * stored.
     */
    suspend fun updateServer(entry: IptvServerEntry) {
        val current = readState()
        if (current.servers.none { it.id == entry.id }) return
        val servers = current.servers.map { if (it.id == entry.id) entry else it }
        saveState(current.copy(servers = servers))
    }

    suspend fun setActiveServer(id: String?) {
        val state = readState()
        // Unknown ids are ignored. Null is accepted, but stateFlow still reports the first server
        // as active.
        if (id != null && state.servers.none { it.id == id }) return
        saveState(state.copy(activeServerId = id))
    }

    suspend fun removeServer(id: String) {
        val current = readState()
        val servers = current.servers.filterNot { it.id == id }
        val active = when {
            // Removing the active server makes the new first server active, or null when no
            // servers remain.
            current.activeServerId == id -> servers.firstOrNull()?.id
            current.activeServerId != null && servers.any { it.id == current.activeServerId } ->
                current.activeServerId
            else -> null
        }
        saveState(State(servers, active))
    }

    /**
     * One-time migration from [IptvCredentialsStore] (single-server credentials).
     * Idempotent — does nothing if any server profile already exists.
     */
    suspend fun migrateFromLegacyIfNeeded(legacy: IptvCredentialsStore) {
        val current = readState()
        if (current.servers.isNotEmpty()) return
        val credentials = legacy.read()
        // Demo or unconfigured credentials leave the store empty, so the migration runs again on
        // the next call.
        if (!credentials.isConfiguredNonDemo()) return
        val entry = IptvServerEntry.fromCredentials(credentials)
        saveState(State(servers = listOf(entry), activeServerId = entry.id))
    }
}
