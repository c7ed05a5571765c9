/*
 * Registers one item per group name on the list scope. It uses a GridItemsProvider of kind 4 over
 * groups and a ChannelItemsSection that receives all seven constructor values.
 */
package app.iptv.ui2

class ChannelGroupListContent(
    private val groups: List<String>,
    private val expanded: Boolean,
    private val onToggle: () -> Unit,
    private val spacing: Float,
    private val selectedGroup: S.W_2<*>,
    private val favorites: S.W_2<*>,
    private val listState: S.a0_2
) : (A.i_2) -> Unit {
    override fun invoke(listScope: A.i_2) {
        A.i_2.Q(
            listScope,
            groups.size,
            GridItemsProvider(4, groups),
            a0.a_2(
                -338443609,
                ChannelItemsSection(groups, expanded, onToggle, spacing, selectedGroup, favorites, listState),
                true
            )
        )
    }
}
