/*
 * Base for Robolectric UI tests that start the app on a 1280 by 800 dp screen. Before each test it
 * starts LicensePortalStub over a temporary folder, points the settings at it and stores the
 * IptvStub Xtream account. After each test it stops the portal. Subclasses wait with until and
 * look for text with shows.
 */
package app

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Tests that start the app themselves, behind the licence portal stand-in, with the IPTV stand-in's Xtream account. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
abstract class StandInAppTest {
    @get:Rule val data = TemporaryFolder()
    @get:Rule val compose = createEmptyComposeRule()
    protected val app: Application = ApplicationProvider.getApplicationContext()
    protected lateinit var portal: HttpServer

    @Before fun portalAndXtreamAccount() {
        portal = startPortalFor(app, data.root.toPath())
        useXtreamAccount(app)
    }

    @After fun stopPortal() = portal.stop(0)

    /**
     * Idles the main looper on every poll, so coroutines resumed there keep running during the
     * wait of up to 30 seconds.
     */
    protected fun until(condition: () -> Boolean) = compose.waitUntil(30_000) { ShadowLooper.idleMainLooper(); condition() }

    protected fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
}
