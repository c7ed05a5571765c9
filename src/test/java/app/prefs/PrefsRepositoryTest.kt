/*
 * Checks that PrefsRepository bounds and normalises settings when they are read back. A snapshot
 * with out-of-range numbers and an unknown accent preset is written inside one DataStore edit,
 * then read through prefsFlow. The numbers come back pulled into range and the preset is replaced,
 * while the licence API base passes through unchanged. Reading the current snapshot first lets the
 * copy keep every other field as stored.
 */
package app.prefs

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.iptv.jobs.settingsDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsRepositoryTest {
    @Test
    fun writtenSettingsAreClampedAndNormalizedWhenReadBack() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val repo = PrefsRepository(app)
        app.settingsDataStore.edit { prefs ->
            val current = repo.readSnapshot(prefs)
            repo.writeSnapshot(
                prefs,
                current.copy(
                    uiScalePercent = 150, bgOverlayPercent = -5, bgBlurPx = 20, listBgBlurPx = 3,
                    accentPreset = "custom", lastDismissedUpdateVersionCode = -2,
                    licenseApiBase = "http://127.0.0.1:9/",
                ),
            )
        }
        val read = repo.prefsFlow.first()
        // Traced: a UI scale of 150 becomes 130, an overlay of -5 becomes 0, a blur of 20 becomes
        // 14, a list blur of 3 stays 3, and a dismissed version code of -2 becomes 0.
        assertEquals(listOf(130, 0, 14, 3, 0), listOf(read.uiScalePercent, read.bgOverlayPercent, read.bgBlurPx, read.listBgBlurPx, read.lastDismissedUpdateVersionCode))
        assertEquals("sunset", read.accentPreset)
        assertEquals("http://127.0.0.1:9/", read.licenseApiBase)
    }
}
