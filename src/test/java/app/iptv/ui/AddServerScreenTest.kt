/*
 * Drives AddServerScreen on a tall 400 by 2000 dp screen against the IPTV provider from IptvStub.
 * Before each test, the credentials are reset to demo mode, the server list is emptied and a fresh
 * IptvViewModel is built. The form test types an Xtream account and checks the stored entry, its
 * health counts and the cleared form. The list test checks cards, sorting, the type filter and
 * search. The last test activates, edits and deletes saved servers from their cards. Store reads
 * go through offMainThread.
 */
package app.iptv.ui

import androidx.activity.compose.setContent
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.iptv.jobs.IptvViewModel
import com.selsarel.player01.MainActivity
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.iptv.IptvCredentials
import com.selsarel.player01.data.iptv.IptvCredentialsStore
import com.selsarel.player01.data.iptv.IptvServerEntry
import com.selsarel.player01.data.iptv.IptvServersStore
import com.selsarel.player01.data.iptv.IptvSourceMode
import com.selsarel.player01.data.iptv.IptvStub
import androidx.compose.runtime.mutableStateOf
import app.offMainThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The add-server route's screen against the IPTV provider stand-in (stubs/). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class AddServerScreenTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    private lateinit var vm: IptvViewModel

    /**
     * Reads the servers store again on every call, so each check sees the latest saved state.
     */
    private fun state() = offMainThread { vm.serversStore.readState() }

    /** Waits for the view model's jobs, which resume on the main looper. */
    private fun until(condition: () -> Boolean) = compose.waitUntil(30_000) { ShadowLooper.idleMainLooper(); condition() }

    @Before fun emptyStores() {
        // The DataStore files outlive a test in this process.
        val activity = compose.activity
        offMainThread {
            IptvCredentialsStore(activity).save(IptvCredentials(IptvSourceMode.DEMO, ""))
            IptvServersStore(activity).saveState(IptvServersStore.State())
        }
        // Created only after the stores are reset, so it starts from the emptied state.
        vm = IptvViewModel(compose.activity.application)
    }

    private fun show(preferXtream: Boolean) = compose.activity.setContent { AddServerScreen(vm, preferXtream) {} }

    @Test
    fun xtreamServerTypedIntoTheFormIsStoredActiveAndItsPlaylistLoaded() {
        show(preferXtream = true)
        compose.onNodeWithText("Server URL").performTextInput(IptvStub.base)
        compose.onNodeWithText("Username").performTextInput("demo")
        compose.onNodeWithText("Password").performTextInput("secret")
        compose.onNodeWithText("Save").performClick()
        // Waits until the single saved server has a series count from its health check.
        until { state().servers.singleOrNull()?.lastHealthSeriesCount != null }

        val saved = state().servers.single()
        // The saved entry equals the IptvStub account, except that its name is the URL's host,
        // 127.0.0.1.
        assertEquals(IptvStub.xtream().copy(serverName = "127.0.0.1"), saved.toCredentials())
        assertEquals(saved.id, state().activeServerId)
        assertTrue(IptvChannelRegistry.totalCount() > 0)
        // The health totals equal the registry's channel and VOD counts, so they match the
        // playlist just loaded.
        assertEquals(IptvChannelRegistry.totalCount(), saved.lastHealthTotal)
        assertEquals(IptvChannelRegistry.vodItemCount(), saved.lastHealthVodCount)
        assertTrue(saved.subscriptionExpiryText != null && saved.lastError == null)
        // substring = true finds the count inside a longer card line. Exactly one node must show
        // it.
        until { compose.onAllNodesWithText("Channels: ${saved.lastHealthTotal}", substring = true).fetchSemanticsNodes().size == 1 }
        // The form is emptied for the next server.
        compose.onNodeWithText("Server URL").assert(hasText(""))
    }

    /**
     * Top edge in root coordinates, used to compare the on-screen order of two cards.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun savedServersShowAsCardsWithTheirCountsAndAreSearchedFilteredAndSorted() {
        // Alpha has fewer channels but is saved first. Saved order and Most channels therefore put
        // the two cards in opposite orders.
        val a = IptvServerEntry.fromCredentials(IptvStub.m3u("news.m3u")).copy(name = "Alpha", lastHealthTotal = 2)
        val b = IptvServerEntry.fromCredentials(IptvStub.xtream()).copy(name = "Beta", lastHealthTotal = 5)
        offMainThread { vm.serversStore.saveState(IptvServersStore.State(listOf(a, b), a.id)) }
        show(preferXtream = false)
        until { compose.onAllNodesWithText("Beta").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Channels: 2").assertExists()
        compose.onNodeWithText("Channels: 5").assertExists()
        assertTrue(top("Alpha") < top("Beta"))
        compose.onNodeWithText("Sort: Saved order").performClick()
        compose.onNodeWithText("Most channels").performClick()
        compose.waitForIdle()
        assertTrue(top("Beta") < top("Alpha"))
        // The form above has an Xtream chip of its own.
        compose.onAllNodesWithText("Xtream")[1].performClick()
        compose.onNodeWithText("Alpha").assertDoesNotExist()
        compose.onNodeWithText("All").performClick()
        // The lowercase query alp still finds Alpha, so search ignores case.
        compose.onNodeWithText("Search servers").performTextInput("alp")
        compose.onNodeWithText("Beta").assertDoesNotExist()
        compose.onNodeWithText("Alpha").assertExists()
    }

    @Test
    fun savedServersAreActivatedEditedAndDeletedFromTheirCards() {
        val a = IptvServerEntry.fromCredentials(IptvStub.m3u("news.m3u")).copy(name = "A")
        val b = IptvServerEntry.fromCredentials(IptvStub.m3u("extra.m3u")).copy(name = "B")
        offMainThread {
            // Two Activate buttons are awaited, one per card. B, upserted second, is at index 1.
            vm.serversStore.upsertServer(a, makeActive = true)
            vm.serversStore.upsertServer(b, makeActive = false)
        }
        show(preferXtream = false)
        until { compose.onAllNodesWithText("Activate").fetchSemanticsNodes().size == 2 }

        compose.onAllNodesWithText("Activate")[1].performClick()
        // Activation counts as done once B is active, its health total is stored and no server is
        // still loading.
        until { state().activeServerId == b.id && state().servers[1].lastHealthTotal != null && vm.loadingServerIds.value.isEmpty() }
        // Activating B also copies its playlist URL into the credentials store.
        assertEquals("${IptvStub.base}/extra.m3u", offMainThread { vm.credentialsStore.read() }.m3uUrl)

        // The editor's save action; its dialog is not driven here, as a text field in a dialog
        // never lets Robolectric's compose idle. Health comes from the stored entry, not the edit.
        val editing = mutableStateOf<IptvServerEntry?>(a)
        // Afterwards the editing state is cleared, the URL stays as stored and the edit's health
        // total of 999 is not kept.
        ServerUpdateCallback(vm, compose.activity, editing)(a.copy(name = "Renamed", lastHealthTotal = 999))
        until { state().servers[0].name == "Renamed" }
        assertEquals(listOf(null, a.m3uUrl), listOf(editing.value, state().servers[0].m3uUrl))
        assertNull(state().servers[0].lastHealthTotal)

        // Index 1 deletes B, which is the active server at this point.
        compose.onAllNodesWithText("Delete")[1].performClick()
        until { ShadowToast.getTextOfLatestToast() == "Deleted" }
        // Deleting the active server makes the remaining one active and syncs its credentials.
        assertEquals(listOf(a.id), state().servers.map { it.id })
        assertEquals(a.id, state().activeServerId)
        assertEquals(a.m3uUrl, offMainThread { vm.credentialsStore.read() }.m3uUrl)
    }
}
