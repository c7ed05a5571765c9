/*
 * Turns a tap on a list entry into either playback or group selection, depending on kind. The
 * primary constructor takes loosely typed slots that are cast per kind. For kinds 0 and 1 they
 * hold the channel, the player view model and the library view model. For other kinds the
 * secondary constructor fills them with the group id, a last-tapped state and a tap counter. The
 * shared selection state is written on every tap.
 */
package app.iptv.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.selsarel.player01.data.library.ChannelItem
import app.iptv.PlayerViewModel
import app.iptv.IptvLibraryViewModel

/**
 * Click handler for list entries. Kinds 0 and 1 play a [ChannelItem]; any other kind selects a
 * group and, when [multiSelect] is set, fires the callback only on a second tap of the same group.
 */
class ChannelClickHandler(
    private val multiSelect: Boolean,
    private val payload: Any?,
    private val viewModel: Any?,
    private val callback: () -> Unit,
    private val store: Any?,
    private val selectedState: MutableState<String?>,
    private val kind: Int,
) : () -> Unit {
    /**
     * Maps the group arguments into the generic slots: favoritesState becomes viewModel,
     * countState becomes store, and kind is fixed at 2.
     */
    constructor(
        channelId: String,
        multiSelect: Boolean,
        onClick: () -> Unit,
        selectedState: MutableState<String?>,
        favoritesState: MutableState<String?>,
        countState: MutableIntState,
    ) : this(
        multiSelect,
        channelId,
        favoritesState,
        onClick,
        countState,
        selectedState,
        2,
    )
    override fun invoke() {
        when (kind) {
            0, 1 -> {
                val item = payload as ChannelItem
                val viewModel = viewModel as PlayerViewModel
                val library = store as IptvLibraryViewModel
                // The second-tap path is taken only when this item is already selected, the
                // overlay is showing, nothing is loading and the player is already on this
                // channel.
                if (multiSelect &&
                    selectedState.value == item.id &&
                    viewModel.showOverlay.value &&
                    !viewModel.isLoading() &&
                    viewModel.getChannelId() == item.id
                ) {
                    callback()
                    library.selectCategory(item.id)
                    viewModel.playChannel(item)
                    selectedState.value = null
                } else {
                    library.selectCategory(item.id)
                    viewModel.playDirect(item)
                    selectedState.value = item.id
                }
            }
            else -> {
                val channelId = payload as String
                selectedState.value = channelId
                if (multiSelect) {
                    val stateRef = viewModel as MutableState<String?>
                    if (stateRef.value == channelId) {
                        val counterState = store as MutableIntState
                        // Example: the first tap on A stores A with a count of 1, and the second
                        // tap raises it to 2, fires the callback and resets the count to 0.
                        counterState.intValue += 1
                        if (counterState.intValue >= 2) {
                            callback()
                            counterState.intValue = 0
                        }
                    } else {
                        stateRef.value = channelId
                        (store as MutableIntState).intValue = 1
                    }
                } else {
                    callback()
                }
            }
        }
    }
}
