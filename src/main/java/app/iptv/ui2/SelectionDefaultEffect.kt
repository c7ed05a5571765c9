package app.iptv.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps a group selected: with [multiSelect] a selection outside [channelIds] is replaced by the
 * first group; otherwise the first group is selected once and [onSelect] runs.
 */
class SelectionDefaultEffect(
    private val multiSelect: Boolean,
    private val channelIds: List<String>,
    private val onSelect: () -> Unit,
    private val selectedState: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (multiSelect) {
            // With no groups, no selection can stand.
            if (channelIds.isEmpty()) {
                selectedState.value = null
            } else {
                // Stored values carry the "iptv:" prefix, so it is stripped before the lookup. A
                // null selection gives null, not false, and is left for the next step.
                if (selectedState.value?.let {
                        it.removePrefix("iptv:") in channelIds
                    } == false
                ) {
                    selectedState.value = null
                }
                if (selectedState.value == null) selectedState.value = "iptv:${channelIds.first()}"
            }
        } else {
            // An existing selection is kept, even one not in channelIds. onSelect runs only when
            // the default is set here, and never for an empty list.
            if (selectedState.value != null) return
            if (channelIds.isNotEmpty()) {
                selectedState.value = "iptv:${channelIds.first()}"
                onSelect()
            }
        }
    }
}
