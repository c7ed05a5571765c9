/*
 * Emits the group chip items into a lazy list, with one renderer shared by all rows.
 */
package app.iptv.ui2

import androidx.compose.foundation.lazy.LazyListScope

/** Lazy list content with one group chip per entry of [channelIds]. */
class ChannelLazyList(
    private val channelIds: List<String>,
    private val groupTitle: String,
    private val content: (String) -> Unit,
    private val selectable: Boolean,
    private val spacing: Float,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val renderer = IptvGroupItem(channelIds, groupTitle, content, selectable, spacing)
        // Group names serve as item keys, so the list must not hold the same name twice, because
        // Compose rejects duplicate keys.
        scope.items(
            count = channelIds.size,
            key = { channelIds[it] },
        ) { index -> renderer.renderItem(this, index) }
    }
}
