/*
 * Draws CommonHelpers.AppBackground full screen in MainActivity under native Robolectric graphics
 * and compares the centre pixel across settings. The reference is the aurora theme with no overlay
 * and no blur. Changing only the theme must change that pixel. A 90 percent overlay must drop its
 * luminance below a quarter of the reference.
 */
package app.helpers

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.core.graphics.ColorUtils
import app.iptv.jobs.AppSettingsSnapshot
import com.selsarel.player01.MainActivity
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppBackgroundTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Draws the decor view into a new ARGB bitmap once composition is idle. Returns the pixel at
     * half the width and half the height, so every call samples the same spot.
     */
    private fun centreOf(settings: AppSettingsSnapshot): Int {
        compose.activity.setContent { CommonHelpers.AppBackground(Modifier.fillMaxSize(), settings) }
        compose.waitForIdle()
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(view.width / 2, view.height / 2)
    }

    @Test
    fun theBackgroundDrawsTheChosenThemeUnderTheChosenOverlay() {
        val aurora = AppSettingsSnapshot(bgTheme = "aurora", bgPreset = "cinematic", bgOverlayPercent = 0, bgBlurPx = 0)
        val clear = centreOf(aurora)
        assertNotEquals(clear, centreOf(aurora.copy(bgTheme = "carbon")))
        assertTrue(ColorUtils.calculateLuminance(centreOf(aurora.copy(bgOverlayPercent = 90))) < ColorUtils.calculateLuminance(clear) / 4)
    }
}
