/*
 * Composes one group chip for a given index into the group list. It reads the group name, marks it
 * selected only when it equals title and expanded is true, and looks up a logo URL. It passes
 * ChannelListScreenKt.GroupChip a cached GroupChipAction of kind 0 as the main click. Only when
 * showDivider is true does it also pass a kind 1 action as the secondary click.
 */
package app.iptv.ui2

class GroupItemContent(
    private val spacing: Float,
    private val onToggle: (String) -> Unit,
    private val title: String,
    private val channels: List<String>,
    private val expanded: Boolean,
    private val showDivider: Boolean
) : (A.c_2, Int, S.o_2, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(itemScope: A.c_2, index: Int, composer: S.o_2, changed: Int) {
        // Skip the row when its index is unchanged and the composer allows skipping
        val dirty = if ((changed and 0x30) == 0) changed or (if (composer.d(index)) 32 else 16) else changed
        if ((dirty and 0x91) == 144 && composer.B()) {
            composer.P()
        } else {
            val group = channels[index]
            // Both conditions must hold: with title "Sports" and expanded false, the "Sports"
            // group is not selected.
            val isSelected = group == title && expanded
            val logoUrl = ChannelListScreenKt.findGroupLogoUrl(group)
            composer.V(474669945)
            val clickChanged = composer.f(onToggle) or composer.f(group)
            var onClick = composer.K()
            if (clickChanged || onClick === S.k.a) {
                onClick = GroupChipAction(0, group, onToggle)
                composer.f0(onClick)
            }
            composer.p(false)
            composer.V(474678781)
            // When showDivider is false, no kind 1 action is made and GroupChip receives null. The
            // inner composer.V and composer.p(false) pair runs only in the true branch, so on
            // either path every V call is matched by a p(false).
            val onSecondaryClick: (() -> Unit)?
            if (showDivider) {
                composer.V(474680265)
                val secondaryChanged = composer.f(onToggle) or composer.f(group)
                var action = composer.K()
                if (secondaryChanged || action === S.k.a) {
                    action = GroupChipAction(1, group, onToggle)
                    composer.f0(action)
                }
                onSecondaryClick = action as () -> Unit
                composer.p(false)
            } else {
                onSecondaryClick = null
            }
            composer.p(false)
            ChannelListScreenKt.GroupChip(
                group,
                isSelected,
                logoUrl,
                onClick as () -> Unit,
                spacing,
                showDivider,
                onSecondaryClick,
                composer,
                0
            )
        }
    }
}
