/*
 * A one-argument callback whose kind selects among six unrelated actions; primary and secondary
 * hold whatever objects that action casts them to. Kind 0 registers a lifecycle observer for the
 * activity, and 1 clears a flag and shows a toast. Kind 2 adds rows to a lazy list, 3 builds a
 * dispose result pairing two view models, and 4 inflates a PlayerView bound to the player
 * controller. Any other kind reports a save error or, with no error, starts a channel reload.
 */
package app.iptv

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.media3.ui.PlayerView
import app.iptv.jobs.IptvViewModel
import app.iptv.jobs.LoadChannelsJob
import app.iptv.ui.ResultToastLambda
import app.lists.ListItemKey
import app.settings.SettingsScreens
import app.player.ui.ControllerVisibilityCallback
import com.selsarel.player01.LibraryBrowseActivity
import com.selsarel.player01.R
import kotlinx.coroutines.launch

internal class LibraryEffectCallback(
    private val primary: Any,
    private val kind: Int,
    private val secondary: Any,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                var owner = primary as LifecycleOwner
                var observer = LibraryLifecycleObserver(secondary as LibraryBrowseActivity)
                owner.lifecycle.addObserver(observer)
                // Hands the same owner and observer to the dispose result, so that pairing is
                // still available when the effect ends.
                return LibraryDisposeResult(owner, 6, observer)
            }
            1 -> {
                var message = argument as String?
                (secondary as MutableState<Boolean>).value = false
                var toastMessage = message ?: "Playlist updated from server"
                // A null message falls back to the fixed text.
                Toast.makeText(primary as Context, toastMessage, Toast.LENGTH_SHORT).show()
                return Unit
            }
            2 -> {
                var scope = argument as LazyListScope
                var items = primary as List<*>
                var size = items.size
                val itemKey = ListItemKey(1, items)
                val itemRow = ListItemRow(items, 1, secondary as MutableState<*>)
                // Emits one row per item, with keys from ListItemKey and content from ListItemRow
                // called with each index.
                scope.items(size, itemKey) { index ->
                    itemRow(this, index)
                }
                return Unit
            }
            3 -> {
                return LibraryDisposeResult(primary as IptvLibraryViewModel, 8, secondary as PlayerViewModel)
            }
            4 -> {
                var context = argument as Context
                // Inflated without a parent, so the layout params are set here to fill the
                // container.
                var target = LayoutInflater.from(context).inflate(R.layout.view_playerview, null) as PlayerView
                target.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT)
                val playerViewModel = primary as PlayerViewModel
                target.player = playerViewModel.getController()
                // The int value of playbackIndex is used directly as the resize mode.
                target.resizeMode = playerViewModel.playbackIndex.intValue
                target.setControllerVisibilityListener(ControllerVisibilityCallback(secondary as MutableState<Boolean>))
                return target
            }
            else -> {
                var error = argument as Throwable?
                var context = secondary as Context
                // A non-null error shows its message, or "Save failed" when that is null. A null
                // error counts as success and launches LoadChannelsJob in the view model's scope
                // with a result toast.
                if (error != null) {
                    var errorMessage = error.message
                    SettingsScreens.showToast(context , errorMessage ?: "Save failed")
                } else {
                    var owner = primary as IptvViewModel
                    var loadToast = ResultToastLambda(context, 3)
                    owner.viewModelScope.launch(block = LoadChannelsJob(owner, loadToast))
                }
                return Unit
            }
        }
    }
}
