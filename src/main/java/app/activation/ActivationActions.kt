/*
 * Packs several small UI actions into one no-argument function object, chosen by an integer kind
 * and run by invoke. The constructors store their arguments in three untyped slots. invoke casts
 * each slot back to the type its kind expects, so a slot given the wrong type fails with a
 * ClassCastException only when the action runs. The kinds cover server activation, saving or
 * applying a live channel order, closing or dismissing the update prompt, and replaying the
 * current channel.
 */
package app.activation

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.iptv.IptvLibraryViewModel
import app.iptv.LibraryEffectCallback
import app.iptv.PlayerViewModel
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.DismissedVersionPatch
import app.iptv.jobs.IptvViewModel
import app.iptv.jobs.activateActiveServer
import app.iptv.ui2.setExpanded
import app.iptv.ui2.setVisible
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.update.AndroidUpdateManifest
import kotlinx.coroutines.launch

/**
 * The meaning of state, context and extra depends entirely on kind, and no constructor checks that
 * they match.
 */
internal class ActivationActions private constructor(
    private val kind: Int,
    private val state: Any?,
    private val context: Any?,
    private val extra: Any?,
) : () -> Unit {
    /**
     * Always builds kind 3. It puts the update state in state, the visibility flag in context and
     * the expanded flag in extra.
     */
    constructor(
        androidUpdateState: MutableState<*>,
        isVisible: MutableState<*>,
        isExpanded: MutableState<*>,
    ) : this(3, androidUpdateState, isVisible, isExpanded)

    /**
     * Puts the view model in the context slot, and the caller picks the kind.
     */
    constructor(
        viewModel: ViewModel,
        state: Any?,
        extra: Any?,
        kind: Int,
    ) : this(kind, state, viewModel, extra)

    /**
     * Keeps the argument order of the primary constructor, except that kind comes last.
     */
    constructor(
        context: Any?,
        extra: Any?,
        state: MutableState<*>,
        kind: Int,
    ) : this(kind, state, context, extra)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val activating = state as MutableState<Boolean>
                // The flag makes repeated calls do nothing while an activation is marked as
                // running. It is set before the launch, so a second call made before the coroutine
                // starts still sees it.
                if (!activating.value) {
                    activating.value = true
                    // The callback receives the context and the same activating flag.
                    val callback = LibraryEffectCallback(extra as Context, 1, activating)
                    val viewModel = context as IptvViewModel
                    viewModel.viewModelScope.launch { viewModel.activateActiveServer(callback) }
                }
            }
            1 -> {
                // With no group selected, nothing is saved.
                val group = context as String?
                if (group != null) {
                    val orderIds = (state as MutableState<List<String>>).value
                    val libraryViewModel = extra as IptvLibraryViewModel
                    libraryViewModel.saveLiveOrder(group, orderIds)
                }
            }
            2 -> {
                val sourceLiveIds = (state as MutableState<List<String>>).value
                val favoriteChannelIds = (extra as MutableState<List<String>>).value
                // Example: favorites [b, a] and source [a, b, c] give [b, a, c]. The set makes
                // each membership test in the filter constant time.
                val orderedLiveIds = favoriteChannelIds.toSet()
                // Keep the current order first, then append ids not yet in it.
                val reorderedLiveIds = favoriteChannelIds + sourceLiveIds.filter { it !in orderedLiveIds }
                val viewModel = context as IptvLibraryViewModel
                viewModel.applyBouquetOrder(reorderedLiveIds)
            }
            // Clears the offered manifest, then hides the prompt and marks it expanded.
            3 -> {
                (state as MutableState<AndroidUpdatePromptState?>).value = null
                setVisible(context as MutableState<Boolean>, false)
                setExpanded(extra as MutableState<Boolean>, true)
            }
            4 -> {
                val viewModel = context as PlayerViewModel
                val channelId = viewModel.currentChannelId()
                // Nothing happens when no channel is current or the registry has no entry for it.
                // Otherwise the state callback runs first, then the library selection, then
                // playback.
                if (channelId != null) {
                    val item = IptvChannelRegistry.byId(channelId)
                    if (item != null) {
                        (state as () -> Unit).invoke()
                        (extra as IptvLibraryViewModel).selectChannel(item.id)
                        viewModel.playChannel(item)
                    }
                }
            }
            else -> {
                // Every kind other than 0 to 4 lands here. It records the offered version code as
                // dismissed in settings, then clears the prompt state.
                val versionCode = (extra as AndroidUpdateManifest).versionCode
                val viewModel = context as IptvViewModel
                viewModel.onAction(DismissedVersionPatch(versionCode))
                (state as MutableState<AndroidUpdatePromptState?>).value = null
            }
        }
    }
}

/** The update prompt's state: the manifest of the build it offers, null while none is offered. */
internal typealias AndroidUpdatePromptState = AndroidUpdateManifest

/** Kind 0's activation of the active server, run by app.iptv.jobs. */
private suspend fun IptvViewModel.activateActiveServer(callback: LibraryEffectCallback) = activateActiveServer(this, callback)

/** The update prompt's settings patch, applied through [IptvViewModel.patch]. */
private fun IptvViewModel.onAction(transform: (AppSettingsSnapshot) -> AppSettingsSnapshot) = patch(transform)
