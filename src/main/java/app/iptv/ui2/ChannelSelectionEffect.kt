/*
 * A suspend effect that keeps a selection id, written as "iptv:" plus a channel entry, in step
 * with the channel list. The scope argument is not used.
 */
package app.iptv.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ChannelSelectionEffect(
    private val autoSelect: Boolean,
    private val channels: List<String>,
    private val onSelected: () -> Unit,
    private val selectedId: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (autoSelect) {
            when {
                channels.isEmpty() -> selectedId.value = null
                else -> {
                    // Drop a selection that no longer matches any channel
                    if (selectedId.value != null) {
                        val value = selectedId.value!!
                        // For example, "iptv:b" with channels [a, c] strips to b, which is not
                        // found, so the selection is cleared and the next step picks "iptv:a".
                        if (!channels.contains(value.removePrefix("iptv:"))) {
                            selectedId.value = null
                        }
                    }
                    if (selectedId.value == null) {
                        selectedId.value = "iptv:" + channels.first()
                    }
                }
            }
        } else {
            // Without autoSelect, an existing selection is left as it is. onSelected fires only
            // when the first channel is filled in.
            if (selectedId.value != null) {
                return
            }
            if (channels.isNotEmpty()) {
                selectedId.value = "iptv:" + channels.first()
                onSelected.invoke()
            }
        }
    }
}
