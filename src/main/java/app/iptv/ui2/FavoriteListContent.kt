/*
 * Registers one group chip item per string in channels. It uses a GridItemsProvider of kind 3 and
 * a GroupItemContent carrying the same six values that GroupBoxContent built this list from.
 */
package app.iptv.ui2

class FavoriteListContent(
    private val spacing: Float,
    private val onToggle: (String) -> Unit,
    private val title: String,
    private val channels: List<String>,
    private val expanded: Boolean,
    private val showDivider: Boolean
) : (A.i_2) -> Unit {
    override fun invoke(listScope: A.i_2) {
        A.i_2.Q(
            listScope,
            channels.size,
            GridItemsProvider(3, channels),
            a0.a_2(1639961133, GroupItemContent(spacing, onToggle, title, channels, expanded, showDivider), true)
        )
    }
}
