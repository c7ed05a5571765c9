/*
 * Declares the app-wide preferences DataStore named "iptv_credentials", which IptvCredentialsStore
 * reads and writes.
 */
@file:JvmName("IptvCredentialsStoreKt")

package com.selsarel.player01.data.iptv

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.iptvDataStore: DataStore<Preferences> by preferencesDataStore(name = "iptv_credentials")
