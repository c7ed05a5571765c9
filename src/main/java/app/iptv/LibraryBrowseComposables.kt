/*
 * Renders one of seven UI fragments chosen by kind, casting target to the type that branch
 * expects, so a kind paired with the wrong target type fails with ClassCastException during
 * composition. Kind 0 hosts the whole browse screen: it collects settings as lifecycle-aware
 * state, runs three keyed side effects and wraps LibraryBrowseScreen in AppTheme. Kinds 1, 2 and 5
 * supply small dialog texts and a button. Kind 3 draws a live match card, and kind 4 calls a
 * composable passed in. Every other kind shows an update manifest summary.
 */
package app.iptv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selsarel.player01.LiveMatchUi
import com.selsarel.player01.LibraryBrowseActivity
import com.selsarel.player01.data.iptv.IptvServerEntry
import com.selsarel.player01.data.iptv.displayNameForUi
import com.selsarel.player01.data.update.AndroidUpdateManifest
import app.iptv.jobs.AppSettingsSnapshot
import app.theme.AppTheme

internal class LibraryBrowseComposables(private val kind: Int, private val target: Any) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val activity = target as LibraryBrowseActivity
                // AppSettingsSnapshot() is the value shown until the flow first emits, and
                // collection pauses while the lifecycle is below the started state.
                val settingsState = activity.settingsViewModel.settingsFlow.collectAsStateWithLifecycle(AppSettingsSnapshot())
                // Keyed on the whole settings value, so any settings change cancels the running
                // sync and starts a new one, passing in the effect's coroutine scope.
                LaunchedEffect(settingsState.value) { RemotePolicySyncAction(activity, settingsState)(this) }
                // Keyed only on keepScreenOn, so other settings changes do not restart this
                // effect.
                LaunchedEffect(settingsState.value.keepScreenOn) { KeepScreenOnEffect(activity, settingsState).run() }
                // Restarts only when the language setting changes.
                LaunchedEffect(settingsState.value.language) { LanguageEffect(activity).run() }
                // The theme reads the current snapshot, while the screen gets the State holder
                // itself and can read later values without this branch passing them again.
                AppTheme(settingsState.value) { LibraryBrowseScreen(activity, settingsState)() }
            }
            // Confirmation text for deleting a saved server, which is named through
            // displayNameForUi.
            1 -> Text("Remove \"${(target as IptvServerEntry).displayNameForUi()}\" from the saved list? This cannot be undone.")
            // The target is the click handler, so the caller decides what cancelling does.
            2 -> TextButton(onClick = target as () -> Unit) { Text("Cancel") }
            3 -> {
                val ui = target as LiveMatchUi
                Column(Modifier.padding(12.dp)) {
                    // The league takes all width left after the minute label and ends in an
                    // ellipsis, so a long league name never pushes the minute off the row.
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            ui.league,
                            Modifier.weight(1f),
                            color = MaterialTheme.colorScheme.primary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall,
                        )
                        Text(
                            ui.minuteLabel,
                            color = Color.Gray,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    Spacer(Modifier.height(8.dp))
                    // Home and away each get weight 1f and split the leftover width evenly around
                    // the score. Away is end-aligned, so both names sit against the score.
                    Row(
                        Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            ui.home,
                            Modifier.weight(1f),
                            color = Color.LightGray,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // For a homeScore of 2 and an awayScore of 1 this shows "2 - 1".
                        Text(
                            "${ui.homeScore} - ${ui.awayScore}",
                            Modifier.padding(horizontal = 8.dp),
                            color = Color.LightGray,
                            style = MaterialTheme.typography.titleSmall,
                        )
                        Text(
                            ui.away,
                            Modifier.weight(1f),
                            color = Color.LightGray,
                            textAlign = TextAlign.End,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
            // Calls the passed composable inside this composition, so it picks up the caller's
            // layout scope and theme.
            4 -> (target as @Composable () -> Unit)()
            5 -> Text((target as SubtitleTrackUi).label)
            else -> {
                val manifest = target as AndroidUpdateManifest
                // The 360dp cap keeps long release notes from growing the dialog; the notes text
                // scrolls inside it instead.
                Column(Modifier.heightIn(max = 360.dp)) {
                    // For versionName "2.1" and versionCode 42 this reads "Version 2.1 (build 42)
                    // is ready to install."
                    Text(
                        "Version ${manifest.versionName} (build ${manifest.versionCode}) is ready to install.",
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // Notes that are empty or only whitespace hide both the heading and the notes
                    // text.
                    if (manifest.releaseNotes.isNotBlank()) {
                        Text(
                            "New in this version",
                            Modifier.padding(top = 4.dp),
                            style = MaterialTheme.typography.titleSmall,
                        )
                        // Release notes may carry escaped line breaks.
                        Text(
                            manifest.releaseNotes.replace("\\n", "\n"),
                            Modifier.verticalScroll(rememberScrollState()).padding(top = 4.dp),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }
}
