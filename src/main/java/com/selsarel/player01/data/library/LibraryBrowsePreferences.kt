/*
 * Stores the library browser's settings in one Preferences DataStore file and reads them back as a
 * LibraryPersisted snapshot. Every instance shares one DataStore built lazily under a lock, since
 * DataStore rejects two active instances on one file. readInitial reads once, moves values stored
 * under lower schema numbers to the current tab layout and writes them back. Each setter then
 * writes its own keys. Ordered lists are kept as JSON text and recent ids as '|'-joined text.
 */
package com.selsarel.player01.data.library

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * A JSON array keeps the order and lets items hold any character, e.g. [a, b] becomes ["a","b"].
 */
internal fun encodeOrderedStringList(items: List<String>): String = JSONArray().apply { items.forEach { put(it) } }.toString()

/**
 * Text starting with '[' after trimming is parsed as a JSON array, and a malformed array gives an
 * empty list instead of throwing; other text is split on '|', trimmed and stripped of blanks, so "
 * a| |b " gives [a, b].
 */
internal fun decodeOrderedStringList(raw: String): List<String> {
    val s = raw.trim()
    if (s.startsWith("[")) {
        return try {
            val arr = JSONArray(s)
            buildList(arr.length()) { for (i in 0 until arr.length()) add(arr.getString(i)) }
        } catch (_: Exception) {
            emptyList()
        }
    }
    return raw.split("|").map { it.trim() }.filter { it.isNotEmpty() }
}

/**
 * Maps each category to a JSON array of its ids in order, the form decodeLiveChannelOrders reads
 * back.
 */
internal fun encodeLiveChannelOrders(map: Map<String, List<String>>): String =
    JSONObject().apply {
        map.forEach { (category, ids) -> put(category, JSONArray().apply { ids.forEach { put(it) } }) }
    }.toString()

/**
 * The try wraps the whole loop, so one category whose value is not an array drops every category
 * and yields an empty map.
 */
internal fun decodeLiveChannelOrders(raw: String): Map<String, List<String>> {
    if (raw.isBlank()) return emptyMap()
    return try {
        val root = JSONObject(raw)
        buildMap {
            val categories = root.keys()
            while (categories.hasNext()) {
                val category = categories.next()
                val arr = root.getJSONArray(category)
                put(category, List(arr.length()) { i -> arr.getString(i) })
            }
        }
    } catch (_: Exception) {
        emptyMap()
    }
}

class LibraryBrowsePreferences(context: Context) {

    /**
     * The application context keeps the shared store from holding on to an Activity.
     */
    private val dataStore: DataStore<Preferences> = instanceFor(context.applicationContext)

    companion object {
        // A store with no schema key counts as 0, so readInitial runs both migrations on it.
        private const val SCHEMA_CHANNELS_SUB = 2
        private const val SCHEMA_SIX_MAIN_TABS = 3

        private val KEY_SCHEMA = intPreferencesKey("lib_schema")
        private val KEY_FAVORITES = stringSetPreferencesKey("lib_favorites")
        private val KEY_BOUQUET = stringPreferencesKey("lib_bouquet_order")
        private val KEY_VOD_CAT_ORDER = stringPreferencesKey("lib_vod_cat_order")
        private val KEY_SERIES_CAT_ORDER = stringPreferencesKey("lib_series_cat_order")
        private val KEY_LIVE_CH_ORDER = stringPreferencesKey("lib_live_ch_order_json")
        private val KEY_MAIN_TAB = intPreferencesKey("lib_main_tab")
        private val KEY_LIVE_TAB = intPreferencesKey("lib_live_tab")
        private val KEY_CHANNELS_SUB = intPreferencesKey("lib_channels_sub")
        private val KEY_LAST_CHANNEL = stringPreferencesKey("lib_last_channel")
        private val KEY_RECENTS = stringPreferencesKey("lib_recent_channels")
        private val KEY_PARENTAL_ON = booleanPreferencesKey("lib_parental_on")
        private val KEY_PIN_HASH = stringPreferencesKey("lib_pin_hash")
        private val KEY_UNLOCK_UNTIL = longPreferencesKey("lib_unlock_until")
        private val KEY_RTL = booleanPreferencesKey("lib_rtl")

        // A view of the IO pool that runs at most one task at a time, shared by every setter.
        private val persistDispatcher = Dispatchers.IO.limitedParallelism(1)

        private val lock = Any()

        // Volatile so the unlocked first check in instanceFor sees a store published by another
        // thread.
        @Volatile private var sharedStore: DataStore<Preferences>? = null

        // Double-checked locking: the lock is taken only while no store exists, and the recheck
        // inside it means only one DataStore is created. A corrupt file is replaced with empty
        // preferences, so reads fall back to defaults.
        private fun instanceFor(context: Context): DataStore<Preferences> {
            sharedStore?.let { return it }
            return synchronized(lock) {
                sharedStore ?: PreferenceDataStoreFactory.create(
                    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
                    scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
                    produceFile = { context.preferencesDataStoreFile("library_browse") },
                ).also { sharedStore = it }
            }
        }

        /** What the corruption handler in [instanceFor] puts in place of a corrupt file. */
        fun corruptionFallback(exception: androidx.datastore.core.CorruptionException): Preferences = emptyPreferences()
    }

    /**
     * Only the first emission of the data flow is read, so later changes do not reach the returned
     * value.
     */
    suspend fun readInitial(): LibraryPersisted {
        val prefs = dataStore.data.first()

        val favorites = prefs[KEY_FAVORITES].orEmpty()

        // A missing, empty or malformed stored order falls back to the registry's current group
        // order.
        val bouquet =
            decodeOrderedStringList(prefs[KEY_BOUQUET].orEmpty())
                .ifEmpty { ChannelCatalog.defaultBouquetOrder() }

        val vodCatOrder = decodeOrderedStringList(prefs[KEY_VOD_CAT_ORDER].orEmpty())
        val seriesCatOrder = decodeOrderedStringList(prefs[KEY_SERIES_CAT_ORDER].orEmpty())

        val rawSchema = prefs[KEY_SCHEMA] ?: 0
        val rawLiveTab = prefs[KEY_LIVE_TAB] ?: 0

        var mainTab = (prefs[KEY_MAIN_TAB] ?: 0).coerceIn(0, 5)
        var liveTab = rawLiveTab.coerceIn(0, 2)
        var subMode = (prefs[KEY_CHANNELS_SUB] ?: 0).coerceIn(0, 2)
        var schema = rawSchema

        // Below schema 2 the live tab values 1 and 2 were channel sub-modes; move them over.
        if (schema < SCHEMA_CHANNELS_SUB) {
            // Example: schema 0 with live tab 2 becomes live tab 0 and sub-mode 2; live tab 0
            // keeps the stored sub-mode.
            val (nextLive, nextSub) =
                when (rawLiveTab) {
                    1 -> 0 to 1
                    2 -> 0 to 2
                    else -> rawLiveTab.coerceIn(0, 2) to subMode.coerceIn(0, 2)
                }
            liveTab = nextLive
            subMode = nextSub.coerceIn(0, 2)
            schema = SCHEMA_CHANNELS_SUB
        }

        // Below schema 3 main tab 4 becomes tab 5.
        if (schema < SCHEMA_SIX_MAIN_TABS) {
            mainTab = mainTab.coerceIn(0, 4)
            if (mainTab == 4) mainTab = 5
            schema = SCHEMA_SIX_MAIN_TABS
        } else {
            mainTab = mainTab.coerceIn(0, 5)
        }

        // Writes back only when a migration ran, so the next read finds schema 3 and skips both
        // blocks; a fresh store gets schema 3 and all three tabs at 0.
        if (schema != rawSchema) {
            dataStore.edit { e ->
                e[KEY_SCHEMA] = schema
                e[KEY_MAIN_TAB] = mainTab
                e[KEY_LIVE_TAB] = liveTab
                e[KEY_CHANNELS_SUB] = subMode
            }
        }

        // The remaining fields come from the snapshot taken before the write-back, which touched
        // none of their keys.
        val lastChannel = prefs[KEY_LAST_CHANNEL].orEmpty()
        // Only the last 32 non-blank entries are kept, the same limit setRecentChannelIds applies.
        val recentChannels =
            prefs[KEY_RECENTS].orEmpty()
                .split("|")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .takeLast(32)

        // When unset, parental control is off, the pin hash is empty and the unlock time is 0.
        val parentalEnabled = prefs[KEY_PARENTAL_ON] ?: false
        val pinHashStored = prefs[KEY_PIN_HASH].orEmpty()

        val unlockUntil = prefs[KEY_UNLOCK_UNTIL] ?: 0L

        val rtl = prefs[KEY_RTL] ?: false

        // A missing key or any parse failure gives an empty map.
        val liveChOrders = decodeLiveChannelOrders(prefs[KEY_LIVE_CH_ORDER].orEmpty())

        return LibraryPersisted(
            favorites = favorites,
            bouquetOrder = bouquet,
            vodCategoryOrder = vodCatOrder,
            seriesCategoryOrder = seriesCatOrder,
            liveChannelOrders = liveChOrders,
            mainTab = mainTab.coerceIn(0, 5),
            liveTab = liveTab,
            channelsSubMode = subMode,
            lastChannelId = lastChannel,
            recentChannelIds = recentChannels,
            parentalEnabled = parentalEnabled,
            pinHash = pinHashStored,
            adultUnlockUntil = unlockUntil,
            rtlLayout = rtl,
        )
    }

    /**
     * Unlike the order setters, this and the tab, channel and parental writes run without
     * NonCancellable, so cancelling the caller can drop the write.
     */
    suspend fun setFavorites(ids: Set<String>) {
        withContext(persistDispatcher) { dataStore.edit { it[KEY_FAVORITES] = ids } }
    }

    suspend fun setBouquetOrder(order: List<String>) {
        // NonCancellable lets an order write that has started finish even if the calling scope is
        // cancelled.
        withContext(NonCancellable + persistDispatcher) {
            dataStore.edit { it[KEY_BOUQUET] = encodeOrderedStringList(order) }
        }
    }

    suspend fun setVodCategoryOrder(order: List<String>) {
        withContext(NonCancellable + persistDispatcher) {
            dataStore.edit { it[KEY_VOD_CAT_ORDER] = encodeOrderedStringList(order) }
        }
    }

    suspend fun setSeriesCategoryOrder(order: List<String>) {
        withContext(NonCancellable + persistDispatcher) {
            dataStore.edit { it[KEY_SERIES_CAT_ORDER] = encodeOrderedStringList(order) }
        }
    }

    suspend fun setLiveChannelOrders(map: Map<String, List<String>>) {
        withContext(NonCancellable + persistDispatcher) {
            dataStore.edit { it[KEY_LIVE_CH_ORDER] = encodeLiveChannelOrders(map) }
        }
    }

    suspend fun setMainTab(tab: Int) {
        withContext(persistDispatcher) {
            // Clamped to the same range readInitial uses.
            dataStore.edit { it[KEY_MAIN_TAB] = tab.coerceIn(0, 5) }
        }
    }

    suspend fun setLiveTab(tab: Int) {
        withContext(persistDispatcher) {
            dataStore.edit {
                it[KEY_LIVE_TAB] = tab.coerceIn(0, 2)
            }
        }
    }

    suspend fun setChannelsSubMode(mode: Int) {
        withContext(persistDispatcher) { dataStore.edit { it[KEY_CHANNELS_SUB] = mode.coerceIn(0, 2) } }
    }

    suspend fun setLastChannelId(id: String) {
        withContext(persistDispatcher) { dataStore.edit { it[KEY_LAST_CHANNEL] = id } }
    }

    suspend fun setRecentChannelIds(list: List<String>) {
        withContext(persistDispatcher) {
            // Keeps the 32 newest ids in the form readInitial splits.
            dataStore.edit { it[KEY_RECENTS] = list.takeLast(32).joinToString("|") }
        }
    }

    /**
     * Both values go in one edit; turning parental control off also resets the stored unlock time
     * to 0.
     */
    suspend fun setParental(enabled: Boolean, pinHashValue: String) {
        withContext(persistDispatcher) {
            dataStore.edit {
                it[KEY_PARENTAL_ON] = enabled
                it[KEY_PIN_HASH] = pinHashValue
                if (!enabled) it[KEY_UNLOCK_UNTIL] = 0L
            }
        }
    }

    suspend fun setAdultUnlockUntil(until: Long) {
        withContext(persistDispatcher) { dataStore.edit { it[KEY_UNLOCK_UNTIL] = until } }
    }

    suspend fun setRtlLayout(rtl: Boolean) {
        withContext(persistDispatcher) { dataStore.edit { it[KEY_RTL] = rtl } }
    }
}
