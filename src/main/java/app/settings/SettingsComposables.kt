package app.settings

import O.E1_2
import O.F1_2
import O.z1_2
import S.o_2
import theme.ColorTokens

/**
 * Index selects which fixed text to render. Indices 0–7 have named instances below. Any other
 * index, including negatives, renders the version line and update caption.
 */
class SettingsComposables(val index: Int) : (Any?, Any?, Any?) -> Any? {

    /**
     * p1 is never read. p2 must be the composer and p3 a Number, otherwise the casts throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as o_2
        val changed = (p3 as Number).toInt()
        // Each branch skips its body when nothing changed and the composer may skip.
        when (index) {
            0 -> if ((changed and 0x11) == 16 && composer.B()) {
                composer.P()
            } else {
                // The lookup result must be an E1_2 or the cast throws. The style therefore
                // follows whatever F1_2.a supplies at this point.
                val style = (composer.k(F1_2.a) as E1_2).o
                val color = ColorTokens.mutedText
                val modifier = e0.n_2.a
                // The same 4f goes to both padding arguments.
                val padding = 4f
                z1_2.b(
                    "Settings match the Windows app (Android). Branding / EXE / assets are desktop-only — not shown here.",
                    androidx.compose.foundation.layout.a_2.i(modifier, padding, padding), color, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, style, composer, 438, 0, 65528
                )
            }
            1 -> if ((changed and 0x11) == 16 && composer.B()) {
                composer.P()
            } else {
                z1_2.b(
                    "Custom Image", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 6, 0, 131070
                )
            }
            2 -> if ((changed and 0x11) == 16 && composer.B()) {
                composer.P()
            } else {
                z1_2.b(
                    "Remove Image", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 6, 0, 131070
                )
            }
            3 -> if ((changed and 0x11) == 16 && composer.B()) {
                composer.P()
            } else {
                z1_2.b(
                    "Zoom out", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 6, 0, 131070
                )
            }
            4 -> if ((changed and 0x11) == 16 && composer.B()) {
                composer.P()
            } else {
                z1_2.b(
                    "100%", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 6, 0, 131070
                )
            }
            5 -> if ((changed and 0x11) == 16 && composer.B()) {
                composer.P()
            } else {
                z1_2.b(
                    "Zoom in", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 6, 0, 131070
                )
            }
            6 -> if ((changed and 0x11) == 16 && composer.B()) {
                composer.P()
            } else {
                z1_2.b(
                    "Fullscreen", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 6, 0, 131070
                )
            }
            7 -> if ((changed and 0x11) == 16 && composer.B()) {
                composer.P()
            } else {
                z1_2.b(
                    "Clear → default", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, null, composer, 6, 0, 131070
                )
            }
            else -> if ((changed and 0x11) == 16 && composer.B()) {
                composer.P()
            } else {
                // Reached for every index outside 0–7. No named instance below uses this branch.
                val style = (composer.k(F1_2.a) as E1_2).o
                z1_2.b(
                    "Version: 2.5.0", null, ColorTokens.primaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, style, composer, 384, 0, 65530
                )
                // The caption is emitted after the version text, so it appears below it.
                SettingsScreens.caption(
                    "App updates use https://media-app.example/setup/android-update.json (or your distributor host). Use the Home “Update” tile to refresh the IPTV playlist.",
                    composer, 6
                )
            }
        }
        return Unit
    }

    companion object {
        /**
         * Each shared instance maps one-to-one to a branch above. A new branch needs its own index
         * here.
         */
        @JvmField val INFO_TEXT = SettingsComposables(0)
        @JvmField val CUSTOM_IMAGE_BUTTON = SettingsComposables(1)
        @JvmField val REMOVE_IMAGE_BUTTON = SettingsComposables(2)
        @JvmField val ZOOM_OUT_BUTTON = SettingsComposables(3)
        @JvmField val RESET_ZOOM_BUTTON = SettingsComposables(4)
        @JvmField val ZOOM_IN_BUTTON = SettingsComposables(5)
        @JvmField val FULLSCREEN_BUTTON = SettingsComposables(6)
        @JvmField val CLEAR_DEFAULT_BUTTON = SettingsComposables(7)
    }
}
