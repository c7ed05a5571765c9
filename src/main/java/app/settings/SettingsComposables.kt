package app.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.helpers.composeIn
import app.theme.ColorTokens

/**
 * Index selects which fixed text to render. Indices 0–7 have named instances below. Any other
 * index, including negatives, renders the version line and update caption.
 */
class SettingsComposables(val index: Int) : (Any?, Any?, Any?) -> Any? {

    /**
     * scope is never read. composerArg must be the composer and changedArg a Number, otherwise the
     * casts throw ClassCastException.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Each branch skips its body when nothing changed and the composer may skip.
        when (index) {
            0 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The same 4f goes to both padding arguments.
                val padding = 4f
                val color = ColorTokens.mutedText
                composeIn(composer) {
                    Text(
                        "Settings match the Windows app (Android). Branding / EXE / assets are desktop-only — not shown here.",
                        Modifier.padding(padding.dp, padding.dp), color = color, style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            1 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composeIn(composer) { Text("Custom Image") }
            }
            2 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composeIn(composer) { Text("Remove Image") }
            }
            3 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composeIn(composer) { Text("Zoom out") }
            }
            4 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composeIn(composer) { Text("100%") }
            }
            5 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composeIn(composer) { Text("Zoom in") }
            }
            6 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composeIn(composer) { Text("Fullscreen") }
            }
            7 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composeIn(composer) { Text("Clear → default") }
            }
            else -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Reached for every index outside 0–7. No named instance below uses this branch.
                composeIn(composer) {
                    Text("Version: 2.5.0", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.bodyMedium)
                }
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

        /** A settings section: [title], then [content] drawn as a column item, in [composer]'s composition. */
        fun section(title: String, spacing: Float, content: (Any?, Any?, Any?) -> Any?, composer: Composer, changed: Int) =
            composeIn(composer) { settingsSection(title, spacing.dp) { content(this, currentComposer, 0) } }

        /** The IPTV form's hint line ([caption]) in [composer]'s composition. */
        fun hint(text: String, composer: Composer, changed: Int) = composeIn(composer) { caption(text) }

        /** The IPTV form's save and fetch buttons ([primaryButton]) in [composer]'s composition. */
        fun actionButton(label: String, onClick: () -> Any?, composer: Composer, changed: Int) =
            composeIn(composer) { primaryButton(label) { onClick() } }
    }
}

@Composable
fun caption(text: String) {
    val textStyle = MaterialTheme.typography.labelSmall
    Text(
        text = text,
        modifier = Modifier.padding(top = 4.dp),
        style = textStyle,
        color = ColorTokens.secondaryText,
    )
}
