package app.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens

/**
 * Index selects which fixed text to render. Indices 0–7 have named instances below. Any other
 * index, including negatives, renders the version line and update caption.
 */
class SettingsComposables(val index: Int) {

    @Composable
    fun Content() {
        when (index) {
            // The same 4.dp goes to both padding arguments.
            0 -> Text(
                "Settings match the Windows app (Android). Branding / EXE / assets are desktop-only — not shown here.",
                Modifier.padding(4.dp, 4.dp), color = ColorTokens.secondaryText, style = MaterialTheme.typography.bodySmall,
            )
            1 -> Text("Custom Image")
            2 -> Text("Remove Image")
            3 -> Text("Zoom out")
            4 -> Text("100%")
            5 -> Text("Zoom in")
            6 -> Text("Fullscreen")
            7 -> Text("Clear → default")
            else -> {
                // Reached for every index outside 0–7. No named instance below uses this branch.
                Text("Version: 2.5.0", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.bodyMedium)
                // The caption is emitted after the version text, so it appears below it.
                caption(
                    "App updates use https://media-app.example/setup/android-update.json (or your distributor host). Use the Home “Update” tile to refresh the IPTV playlist.",
                )
            }
        }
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

        /** The same eight texts as composable lambdas, which SettingItems wraps. */
        @JvmField val LAMBDA_1: @Composable () -> Unit = { INFO_TEXT.Content() }
        @JvmField val LAMBDA_2: @Composable () -> Unit = { CUSTOM_IMAGE_BUTTON.Content() }
        @JvmField val LAMBDA_3: @Composable () -> Unit = { REMOVE_IMAGE_BUTTON.Content() }
        @JvmField val LAMBDA_4: @Composable () -> Unit = { ZOOM_OUT_BUTTON.Content() }
        @JvmField val LAMBDA_5: @Composable () -> Unit = { RESET_ZOOM_BUTTON.Content() }
        @JvmField val LAMBDA_6: @Composable () -> Unit = { ZOOM_IN_BUTTON.Content() }
        @JvmField val LAMBDA_7: @Composable () -> Unit = { FULLSCREEN_BUTTON.Content() }
        @JvmField val LAMBDA_8: @Composable () -> Unit = { CLEAR_DEFAULT_BUTTON.Content() }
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
