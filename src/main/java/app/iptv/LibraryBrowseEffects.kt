package app.iptv

import android.view.WindowManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.State
import app.iptv.jobs.AppSettingsSnapshot
import com.selsarel.player01.LibraryBrowseActivity
import java.util.Locale

/** The library activity's window stays on while its settings' keepScreenOn is set. */
internal class KeepScreenOnEffect(
    private val activity: LibraryBrowseActivity,
    private val settings: State<AppSettingsSnapshot>,
) {
    fun run() {
        if (settings.value.keepScreenOn) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}

/** The settings' app language (a language tag; blank follows the system) for the library activity's resources. */
internal class LanguageEffect(private val activity: LibraryBrowseActivity) {
    fun run() {
        val tag = activity.settingsViewModel.settingsFlow.value.language
        if (tag.isBlank()) return
        val locale = Locale.forLanguageTag(tag)
        val configuration = activity.resources.configuration
        if (configuration.locales[0] == locale) return
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        activity.resources.updateConfiguration(configuration, activity.resources.displayMetrics)
    }
}

/** The library activity's dialogs: a stream that fails to play shows its error until it is dismissed. */
@Composable
internal fun BrowseDialogs(player: PlayerViewModel) {
    val error = player.errorText.value ?: return
    AlertDialog(
        onDismissRequest = { player.setErrorText(null) },
        confirmButton = { TextButton(onClick = { player.setErrorText(null) }) { Text("OK") } },
        title = { Text("Playback error") },
        text = { Text(error) },
    )
}

/**
 * The library activity's lifecycle: when it stops, playback pauses unless the settings keep it
 * playing in the background.
 */
internal class LibraryLifecycleObserver(private val activity: LibraryBrowseActivity) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_STOP && !activity.settingsViewModel.settingsFlow.value.continuePlaybackInBackground) {
            activity.playerViewModel.primaryPlayer?.pause()
        }
    }
}

/** What the library's DisposableEffects leave behind: kind 6 removes a lifecycle observer, kind 8 closes the library. */
internal class LibraryDisposeResult(private val owner: Any, private val kind: Int, private val target: Any) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            6 -> (owner as LifecycleOwner).lifecycle.removeObserver(target as LifecycleObserver)
            else -> (owner as IptvLibraryViewModel).onLibraryClosed(target as PlayerViewModel)
        }
    }
}

/** One row of a picked list (kind 1): the entry's label; a tap stores its index in [selection]. */
internal class ListItemRow(private val items: List<*>, private val kind: Int, private val selection: MutableState<*>) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        Text(
            (item as? SubtitleTrackUi)?.label ?: item.toString(),
            Modifier.fillMaxWidth().clickable { (selection as MutableState<Int>).value = index }.padding(12.dp),
        )
    }
}
