package app.iptv.activation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.iptv.jobs.AppSettingsSnapshot
import com.selsarel.player01.MainActivity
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
import org.robolectric.Robolectric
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
        data.root.resolve("app-policy.properties").writeText("trial_days=2\n")
        portal = LicensePortalStub.start(0, data.root.toPath())
        settings = AppSettingsSnapshot(licenseApiBase = "http://127.0.0.1:${portal.address.port}")
    }

    @After fun stopPortal() = portal.stop(0)

    @Test
    fun refusedLicenceIsPersistedAndOnlyTheThreeDayTrialUnlocks() = runBlocking {
        assertTrue(AppEntitlement.isUnlocked(ctx))
        val trialEnd = AppEntitlement.trialStartMs(ctx) + AppEntitlement.TRIAL_MS
        val store = ActivationStateStore(ctx)
        val refused = SubscriptionChecker(settings, ActivationCodeStore(ctx).getCode()).check()
        assertTrue(refused is InactiveState && !refused.isActivated())
        store.persist(refused)
        portal.stop(0)
        val failed = SubscriptionChecker(settings, ActivationCodeStore(ctx).getCode()).check()
        assertTrue(failed is FailedState)
        store.persist(failed) // an unreachable portal keeps the persisted state
        assertEquals(InactiveState(null), store.readPersisted())
        assertTrue(AppEntitlement.isUnlocked(ctx, trialEnd - 1))
        assertFalse(AppEntitlement.isUnlocked(ctx, trialEnd))
    }

    @Test
    fun remotePolicyGivesTheTrialLengthAndNeverFreeMode() = runBlocking {
        AppRemotePolicyClient.fetchAndPersist(ctx, settings)
        assertEquals(2 * 24 * 3_600_000L, AppEntitlement.trialDurationMs(ctx))
        assertFalse(AppEntitlement.isRemoteFreeMode(ctx) || AppEntitlement.hideActivationUi(ctx))
        assertFalse(AppEntitlement.isUnlocked(ctx, AppEntitlement.trialStartMs(ctx) + 2 * 24 * 3_600_000L))
    }

    @Test
    fun deviceCodeIsBoundAndOnlyAListedCodeIsProvisioned() = runBlocking {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val code = ActivationRepository.requestCode(activity, settings.licenseApiBase)!!
        assertTrue(code.matches(Regex("\\d{10}")))
        assertEquals(code, ActivationCodeStore(ctx).getCode())
        val base = settings.licenseApiBase
        assertTrue(bindSimpleCode(base, code))
        assertEquals(listOf(code), data.root.resolve("bound-codes.txt").readLines())
        data.root.resolve("pending-iptv.properties").writeText(
            "$code.mode=m3u\n$code.server_name=Home\n$code.m3u_url=http://127.0.0.1:9/a.m3u\n" +
                "1111111111.mode=xtream\n1111111111.host=127.0.0.1:9\n1111111111.username=u\n1111111111.password=p\n",
        )
        assertEquals(
            IptvCredentials(IptvSourceMode.M3U_URL, "http://127.0.0.1:9/a.m3u", serverName = "Home"),
            fetchIptvCredentials(base, code),
        )
        assertEquals("http://127.0.0.1:9", fetchIptvCredentials(base, "1111111111")!!.xtreamBaseUrl)
        assertNull(fetchIptvCredentials(base, "2222222222"))
    }
}
