/*
 * Adds a single interval of channels.size items to the list scope through listScope.i.b. The key,
 * content type and content built here all read the same channels list, so they agree on indices.
 * The content is a ChannelGroupHeaderContent carrying groupTitle, onClick and the showHeader flag.
 */
package app.iptv.ui2

import app.iptv.ui.ItemKeySelector
import app.iptv.ui.ListIndexAction
import app.iptv.util.IndexedKey
import com.selsarel.player01.data.library.ChannelItem

class GroupedChannelListContent(
    private val channels: List<ChannelItem>,
    private val groupTitle: String,
    private val onClick: (ChannelItem) -> Unit,
    private val showHeader: Boolean
) : (A.i_2) -> Unit {
    override fun invoke(listScope: A.i_2) {
        val keySelector = ItemKeySelector(5)
        val size = channels.size
        // Item key, content type and content of one list interval
        val key = IndexedKey(keySelector, 8, channels)
        val contentType = ListIndexAction(2, channels)
        val content = a0.a_2(-632812321, ChannelGroupHeaderContent(channels, groupTitle, onClick, showHeader), true)
        listScope.i.b(size, A.f(key, contentType, content))
    }
}
