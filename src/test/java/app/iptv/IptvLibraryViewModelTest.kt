/*
 * Tests IptvLibraryViewModel against the IptvStub Xtream account, with the library preferences
 * reset before each test. library() builds a view model and polls the main looper until its status
 * message is set. Most tests then build a second view model to confirm that what the first saved
 * is restored. The tests cover the loaded catalogues, recent channels, group and channel orders,
 * the parental PIN, the RTL flag and the main tab.
 */
package app.iptv

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.iptv.ui2.TabOpenedEffect
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.iptv.IptvCredentialsStore
import com.selsarel.player01.data.iptv.IptvStub
import com.selsarel.player01.data.library.LibraryBrowsePreferences
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class IptvLibraryViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val prefs = LibraryBrowsePreferences(app)

    // The library_browse DataStore is one per process, so each test starts from an empty library
    // and the stand-in's Xtream account.
    @Before
    fun emptyLibrary() = runBlocking {
        prefs.apply {
            setFavorites(emptySet()); setBouquetOrder(emptyList()); setVodCategoryOrder(emptyList())
            setSeriesCategoryOrder(emptyList()); setLiveChannelOrders(emptyMap()); setMainTab(0)
            setLastChannelId(""); setRecentChannelIds(emptyList()); setParental(false, ""); setRtlLayout(false)
        }
        IptvCredentialsStore(app).save(IptvStub.xtream())
    }

    /**
     * Polls up to 2000 times with 5 ms sleeps, roughly ten seconds plus idle time. It idles the
     * main looper first each time, so view model jobs resumed there can run.
     */
    private fun until(done: () -> Boolean) {
        repeat(2000) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(5)
        }
        fail("timed out")
    }

    /** A new view model, once its init has restored the library and loaded the playlist. */
    private fun library() = IptvLibraryViewModel(app).also { vm -> until { vm.statusMessageState.value != null } }

    private fun savedMainTab() = runBlocking { prefs.readInitial().mainTab }

    @Test
    fun initLoadsThePlaylistOfTheStoredCredentialsWithItsCatalogues() {
        val vm = library()
        assertEquals("Loaded 5 channels", vm.statusMessageState.value)
        assertEquals(listOf("News", "Sports", "Kids"), vm.bouquetOrderState.value)
        assertEquals("${IptvStub.base}/live/demo/secret/201.ts", IptvChannelRegistry.byId("xt_201")!!.streamUrl)
        assertEquals(listOf("Action", "Comedy"), vm.vodGroupsState.value)
        assertEquals(listOf("Drama", "Documentary"), vm.seriesGroupsState.value)
        assertFalse(vm.vodLoadingState.value)
    }

    @Test
    fun selectedChannelsAreKeptMostRecentFirstUpTo24AndTheLastIsRemembered() {
        val vm = library()
        ((1..25).map { "$it" } + "10").forEach { id ->
            vm.selectChannel(id)
            until { vm.recentState.value.firstOrNull() == id }
        }
        val restored = library()
        // After 25 picks, the cap of 24 has dropped id 1, leaving 25 down to 2. Picking 10 again
        // moves it to the front instead of adding a duplicate, so the list stays at 24 entries.
        assertEquals(listOf("10") + (25 downTo 2).map { "$it" }.filter { it != "10" }, restored.recentState.value)
        assertEquals("10", restored.lastChannelIdState.value)
    }

    @Test
    fun bouquetVodSeriesAndLiveChannelOrdersAreSavedAgainstTheKnownGroupsAndRestored() {
        val vm = library()
        // The requested order holds an unknown group and a duplicate. The expected order drops
        // Gone and the second Kids and appends the unlisted Sports.
        vm.applyBouquetOrder(listOf("Kids", "Gone", "News", "Kids"))
        until { vm.bouquetOrderState.value == listOf("Kids", "News", "Sports") }
        // Only Comedy is listed, so the known Action group follows it. In the series order below,
        // the unknown Gone is dropped the same way.
        vm.saveVodOrder(listOf("Comedy"))
        until { vm.vodGroupsState.value == listOf("Comedy", "Action") }
        vm.saveSeriesOrder(listOf("Gone", "Documentary", "Drama"))
        until { vm.seriesGroupsState.value == listOf("Documentary", "Drama") }
        vm.saveLiveOrder("News", listOf("xt_102", "xt_101"))
        until { vm.liveChannelsState.value.isNotEmpty() }

        val restored = library()
        assertEquals(listOf("Kids", "News", "Sports"), restored.bouquetOrderState.value)
        assertEquals(listOf("Comedy", "Action"), restored.vodGroupsState.value)
        assertEquals(listOf("Documentary", "Drama"), restored.seriesGroupsState.value)
        assertEquals(mapOf("News" to listOf("xt_102", "xt_101")), restored.liveChannelsState.value)
    }

    @Test
    fun settingThePinStoresItsHashAndSwitchesTheLockOnUntilItIsReset() {
        // The expected value is the hex SHA-256 of the text 01player|1234. The test computes it
        // and passes it to parentalLockUpdate, so the stored pin must equal it.
        val hash = MessageDigest.getInstance("SHA-256").digest("01player|1234".toByteArray())
            .joinToString("") { "%02x".format(it) }
        runBlocking { parentalLockUpdate(library(), hash) }
        val locked = library()
        assertEquals(hash, locked.pin)
        assertTrue(locked.parentalEnabledState.value)
        runBlocking { parentalLockReset(locked) }
        assertEquals("", library().pin)
    }

    @Test
    fun theRtlLayoutFlagIsToggledAndRestored() {
        val vm = library()
        vm.toggleRtlLayout()
        // The job flips the state before it persists the flag.
        until { vm.rtlLayoutEnabledState.value && runBlocking { prefs.readInitial() }.rtlLayout }
        assertTrue(library().rtlLayoutEnabledState.value)
    }

    @Test
    fun theMainTabIsRememberedClampedAndTheLiveScoresTabPollsMatches() {
        val vm = library()
        // Calling the effect directly with tab 5 must both save the tab and fill matchesState. The
        // wait needs both.
        TabOpenedEffect(vm, mutableStateOf<Int?>(5), null).invoke(null, null)
        until { vm.matchesState.value.isNotEmpty() && savedMainTab() == 5 }
        TabOpenedEffect(vm, mutableStateOf<Int?>(2), null).invoke(null, null)
        until { savedMainTab() == 2 }
        // A fresh view model reads back 5 after the out-of-range tab 9, so the value is clamped
        // rather than stored as given.
        runBlocking { mainTabUpdate(vm, 9) }
        assertEquals(5, library().mainTabState.value)
    }
}
