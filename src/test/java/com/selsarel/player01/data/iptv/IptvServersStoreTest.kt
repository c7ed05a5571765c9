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
    fun serversAreAddedUpdatedActivatedAndRemoved() = runBlocking {
        val a = IptvServerEntry.fromCredentials(IptvStub.xtream())
        val b = IptvServerEntry.fromCredentials(IptvStub.m3u("news.m3u"))
        store.upsertServer(a, makeActive = false)
        store.upsertServer(b, makeActive = true)
        assertEquals(IptvServersStore.State(listOf(a, b), b.id), store.readState())

        store.updateServer(a.copy(name = "Renamed"))
        store.updateServer(a.copy(id = "unknown"))
        store.setActiveServer(a.id)
        store.setActiveServer("unknown")
        assertEquals(IptvServersStore.State(listOf(a.copy(name = "Renamed"), b), a.id), store.readState())

        store.removeServer(a.id)
        assertEquals(IptvServersStore.State(listOf(b), b.id), store.readState())
    }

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
