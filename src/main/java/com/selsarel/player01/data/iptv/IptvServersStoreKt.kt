/*
 * Declares a second app-wide preferences DataStore named "iptv_servers_v1", kept separate from the
 * "iptv_credentials" store.
 */
@file:JvmName("IptvServersStoreKt")

package com.selsarel.player01.data.iptv

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.iptvServersDataStore: DataStore<Preferences> by preferencesDataStore(name = "iptv_servers_v1")
