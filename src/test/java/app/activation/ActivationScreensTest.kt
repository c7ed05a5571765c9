/*
 * Drives the home dashboard and the lock screen inside MainActivity against LicensePortalStub
 * serving a temporary folder. Setup writes the portal address as both the licence base and the
 * setup base into the settings DataStore. It waits until the view model's settings flow shows that
 * address, then reads the device activation code the screens display. The dashboard test checks
 * the refusal, the binding, the provisioned server and two routes. The lock-screen test checks
 * verification, the setup link and the instructions' language switch.
 */
package app.activation

import android.content.Intent
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.iptv.activation.InactiveState
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.IptvViewModel
import app.iptv.jobs.settingsDataStore
import app.iptv.HomeNavGraphBuilder
import app.iptv.PlayerViewModel
import app.net.tls.LayoutHelpers
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.selsarel.player01.MainActivity
import com.selsarel.player01.data.ActivationCodeStore
import com.selsarel.player01.data.ActivationStateStore
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.offMainThread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.LicensePortalStub

/** The home dashboard and the lock screen against the licence portal stand-in (stubs/). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class ActivationScreensTest {
    @get:Rule val data = TemporaryFolder()
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    private lateinit var portal: HttpServer
    private lateinit var vm: IptvViewModel
    private lateinit var code: String
    /**
     * A getter, so each use builds a store over the current activity.
     */
    private val store get() = ActivationStateStore(compose.activity)

    @Before fun pointTheAppAtThePortal() {
        // Port 0 lets the system choose a free port, which is read back from the server address on
        // the next line.
        portal = LicensePortalStub.start(0, data.root.toPath())
        val base = "http://127.0.0.1:${portal.address.port}"
        vm = ViewModelProvider(compose.activity)[IptvViewModel::class.java]
        val dataStore = compose.activity.settingsDataStore
        // The edit runs off the main thread, and offMainThread keeps idling that thread meanwhile,
        // so the edit cannot get stuck behind DataStore work queued there.
        offMainThread {
            dataStore.edit {
                vm.prefsRepository.writeSnapshot(it, AppSettingsSnapshot(licenseApiBase = base, publicSetupBase = base))
            }
        }
        // Loaded before the screens start their jobs, so nothing is sent to the default hosts.
        vm.viewModelScope.launch { vm.settingsFlow.collect {} }
        // Idling the looper on each poll lets the collector started above deliver the stored
        // settings. The wait ends once licenseApiBase equals the portal base.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); vm.settingsFlow.value.licenseApiBase == base }
        code = ActivationCodeStore(compose.activity).getCode()
    }

    @After fun stopPortal() = portal.stop(0)

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun dashboardShowsTheCodeChecksTheLicenceTakesTheProvisionedServerAndLeadsToItsRoutes() {
        val playlist = "http://127.0.0.1:${portal.address.port}/home.m3u"
        // Each key is prefixed with this device's code, so the portal holds this M3U provision
        // only for this device. The playlist URL points at the portal's own server.
        data.root.resolve("pending-iptv.properties").writeText("$code.mode=m3u\n$code.server_name=Home\n$code.m3u_url=$playlist\n")
        lateinit var nav: NavHostController
        val player = ViewModelProvider(compose.activity)[PlayerViewModel::class.java]
        compose.activity.setContent {
            nav = rememberNavController()
            NavHost(nav, "home", builder = HomeNavGraphBuilder(true, true, 16f, 24f, compose.activity, nav, vm, player))
        }
        waitForText(code)
        // The check run on resume is refused by the portal; the refusal is shown and persisted.
        waitForText("No active subscription for device $code.")
        compose.onNodeWithText("Not activated").assertExists()
        // A refusal is persisted as InactiveState(null), unlike the failed check in
        // LicenceAndActivationTest, which leaves nothing stored.
        assertEquals(InactiveState(null), store.readPersisted())
        // The poller binds the device code and adds the playlist pushed to it as the active server.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() != null }
        assertEquals("IPTV subscription received. Connecting…", ShadowToast.getTextOfLatestToast())
        compose.waitUntil(10_000) { offMainThread { vm.credentialsStore.credentialsFlow.first().m3uUrl == playlist } }
        // distinct() tolerates the same code being bound more than once. The check only requires
        // that no other code was bound.
        assertEquals(listOf(code), data.root.resolve("bound-codes.txt").readLines().distinct())
        val servers = offMainThread { vm.serversStore.readState() }
        // The active server is looked up by id, so the check holds wherever the new entry sits in
        // the list.
        assertEquals("Home", servers.servers.single { it.id == servers.activeServerId }.name)
        // The tiles lead to the graph's routes.
        compose.onNodeWithText("Add server").performClick()
        waitForText("IPTV servers")
        assertEquals("addServer/{preferXtream}", nav.currentDestination?.route)
        // The controller belongs to the composition, so popping the back stack goes through the UI
        // thread.
        compose.runOnUiThread { nav.popBackStack() }
        compose.onNodeWithText("Live TV").performClick()
        compose.waitUntil(10_000) { nav.currentDestination?.route == "browse/{tab}" }
    }

    @Test
    fun lockScreenShowsTheCodeVerifiesAndOpensTheSetupSiteAndTheLocalizedInstructions() {
        var refreshed = 0
        // The callback counts refreshes. A refused verification must leave the count at zero.
        compose.activity.setContent { LayoutHelpers.ModalLayout(vm) { refreshed++ } }
        waitForText(code)
        compose.onNodeWithText("Verify activation").performClick()
        waitForText("No active subscription for device $code.")
        assertEquals(0, refreshed)
        compose.onNodeWithText("Open setup website").performClick()
        val opened = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // Expected link: the configured setup base, then /setup/, with the device code as the code
        // query value.
        assertEquals("http://127.0.0.1:${portal.address.port}/setup/?code=$code", opened.dataString)
        // The code opens the setup instructions, which switch language in place.
        compose.onNodeWithText(code).performClick()
        compose.onNodeWithText("Français").performClick()
        compose.onNodeWithText("Configurer cet appareil").assertExists()
    }
}
