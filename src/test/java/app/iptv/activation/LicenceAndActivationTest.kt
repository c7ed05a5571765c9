/*
 * Calls the licence jobs directly against LicensePortalStub, which serves a temporary folder with
 * a two-day trial policy. The settings point only the licence base at the portal. The tests check
 * three things: a failed check is not persisted; the remote policy sets the trial length and keeps
 * free mode and the hidden activation UI off; a pending Xtream provision yields credentials only
 * for the code it lists.
 */
package app.iptv.activation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.iptv.jobs.AppSettingsSnapshot
import com.selsarel.player01.data.ActivationCodeStore
import com.selsarel.player01.data.ActivationStateStore
import com.selsarel.player01.data.AppEntitlement
import com.selsarel.player01.data.AppRemotePolicyClient
import com.selsarel.player01.data.iptv.IptvCredentials
import com.selsarel.player01.data.iptv.IptvSourceMode
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LicensePortalStub

/** The licence, trial, policy and provisioning jobs against the portal stand-in (stubs/). */
@RunWith(RobolectricTestRunner::class)
class LicenceAndActivationTest {
    @get:Rule val data = TemporaryFolder()
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private lateinit var portal: HttpServer
    private lateinit var settings: AppSettingsSnapshot

    @Before fun startPortal() {
        // The policy file the portal serves. trial_days=2 gives the trial length checked below.
        data.root.resolve("app-policy.properties").writeText("trial_days=2\n")
        portal = LicensePortalStub.start(0, data.root.toPath())
        settings = AppSettingsSnapshot(licenseApiBase = "http://127.0.0.1:${portal.address.port}")
    }

    @After fun stopPortal() = portal.stop(0)

    @Test
    fun anUnreachablePortalFailsTheCheckAndLeavesThePersistedStateAlone() = runBlocking {
        // Stopping the portal first makes the check fail on connection.
        portal.stop(0)
        val failed = SubscriptionChecker(settings, ActivationCodeStore(ctx).getCode()).check()
        assertTrue(failed is FailedState)
        val store = ActivationStateStore(ctx)
        store.persist(failed)
        // readPersisted returns null after a FailedState is persisted, so a failure writes
        // nothing.
        assertNull(store.readPersisted())
    }

    @Test
    fun remotePolicyGivesTheTrialLengthAndNeverFreeMode() = runBlocking {
        AppRemotePolicyClient.fetchAndPersist(ctx, settings)
        // 2 days times 24 hours times 3,600,000 ms per hour is 172,800,000 ms.
        assertEquals(2 * 24 * 3_600_000L, AppEntitlement.trialDurationMs(ctx))
        assertFalse(AppEntitlement.isRemoteFreeMode(ctx) || AppEntitlement.hideActivationUi(ctx))
    }

    /** The M3U provision, and the device binding, run through the dashboard in ActivationScreensTest. */
    @Test
    fun anXtreamProvisionGivesItsHostAsTheServerAndAnUnlistedCodeNothing() = runBlocking {
        val base = settings.licenseApiBase
        data.root.resolve("pending-iptv.properties").writeText(
            "1111111111.mode=xtream\n1111111111.host=127.0.0.1:9\n1111111111.username=u\n1111111111.password=p\n",
        )
        assertEquals(IptvCredentials(IptvSourceMode.XTREAM, "", "http://127.0.0.1:9", "u", "p"), fetchIptvCredentials(base, "1111111111"))
        // The file holds no entries for 2222222222, so no credentials come back.
        assertNull(fetchIptvCredentials(base, "2222222222"))
    }
}
