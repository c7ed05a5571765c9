package com.selsarel.player01.data.iptv

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IptvServersStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    // The DataStore files outlive a test in this process, so each test starts from an empty list.
    private val store = IptvServersStore(context).also { runBlocking { it.saveState(IptvServersStore.State()) } }

    @Test
    fun legacyCredentialsBecomeTheActiveServerOnce() = runBlocking {
        val legacy = IptvCredentialsStore(context)
        legacy.save(IptvCredentials(IptvSourceMode.DEMO, ""))
        store.migrateFromLegacyIfNeeded(legacy)
        assertEquals(IptvServersStore.State(), store.readState())

        legacy.save(IptvStub.xtream().copy(xtreamBaseUrl = IptvStub.base + "/"))
        store.migrateFromLegacyIfNeeded(legacy)
        val migrated = store.readState().servers.single()
        assertEquals(IptvStub.xtream(), migrated.toCredentials().copy(serverName = ""))
        assertEquals("127.0.0.1", migrated.name)
        assertEquals(migrated.id, store.readState().activeServerId)

        legacy.save(IptvStub.m3u("news.m3u"))
        store.migrateFromLegacyIfNeeded(legacy)
        assertEquals(listOf(migrated), store.readState().servers)
    }
}
