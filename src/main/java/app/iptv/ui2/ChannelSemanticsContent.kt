/*
 * Passes J0.t_2.d the channel name, a comma and space, then its group, e.g. "News 24, News"; both
 * kinds give the same text.
 */
package app.iptv.ui2

import com.selsarel.player01.data.library.ChannelItem

class ChannelSemanticsContent(private val item: ChannelItem, private val kind: Int) : (J0.i_2) -> Unit {
    override fun invoke(semanticsScope: J0.i_2) {
        when (kind) {
            0 -> J0.t_2.d(semanticsScope, item.name + ", " + item.group)
            else -> J0.t_2.d(semanticsScope, item.name + ", " + item.group)
        }
    }
}
