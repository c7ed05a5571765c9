package app.iptv.ui2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.iptv.IptvLibraryViewModel
import app.iptv.accessibility.LabelSemantics
import app.iptv.menu.StateAction
import app.iptv.menu.StateIconContent
import app.iptv.modifiers.ScopeConfigurator
import app.iptv.theme.AccentColor

/**
 * Toolbar row made of a leading button, a strip of channel tabs, a drawer toggle and an overflow
 * menu. It is passed around as a composable lambda.
 */
class ChannelListContent2(
    val selected: Boolean,
    val onClick: () -> Unit,
    val focusable: Boolean,
    val focusOrder: ScrollState,
    val focusEnabled: Boolean,
    val channels: List<String>,
    val scrollState: MutableIntState,
    val searchQuery: MutableState<Int?>,
    val selectedIndex: MutableState<Boolean>,
    val searchActive: MutableState<Boolean>,
    val drawerOpen: MutableState<Boolean>,
    val isLoading: MutableState<Boolean>,
    val lazyListState: IptvLibraryViewModel,
    val onRetry: () -> Unit,
    val pinnedChannels: State<String>,
    val historyState: State<Boolean>,
    val sortOrder: MutableState<Boolean>,
    val filterState: MutableState<Boolean>,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ChannelButton(selected, onClick, content = ComposableLambdas.backLabel as @Composable () -> Unit)
            // Remembered with no keys, so every recomposition reuses the same semantics
            // configurator.
            val rowSemantics = remember { ScopeConfigurator(9) }
            // weight(1f) gives the tabs the width left over by the three buttons. When focusable,
            // the tabs scroll horizontally using focusOrder and sit 4dp apart. Otherwise they are
            // centred and do not scroll.
            Row(
                modifier = Modifier.weight(1f)
                    .then(if (focusable) Modifier.horizontalScroll(focusOrder) else Modifier)
                    .semantics(mergeDescendants = false, properties = rowSemantics),
                horizontalArrangement = if (focusable) Arrangement.spacedBy(4.dp) else Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                channels.forEachIndexed { index, label ->
                    val interactionSource = remember(index) { MutableInteractionSource() }
                    val isFocused by interactionSource.collectIsFocusedAsState()
                    val focusModifier = if (focusEnabled) {
                        Modifier.focusProperties(remember { ScopeConfigurator(10) })
                    } else {
                        Modifier
                    }
                    // the focused tab is highlighted only while the bar is selected
                    val tabModifier = Modifier.padding(horizontal = 0.dp)
                        .then(focusModifier)
                        .background(
                            if (selected && isFocused) AccentColor.copy(alpha = 0.92f) else Color.Transparent,
                            RoundedCornerShape(8.dp),
                        )
                        .semantics(mergeDescendants = false, properties = remember(label) { LabelSemantics(label, 5) })
                    // Rebuilt only when index or focusable changes. Until then the state objects
                    // captured when it was first created stay in use.
                    val onTabClick = remember(index, focusable) {
                        PageSelectAction(index, focusable, scrollState, searchQuery, selectedIndex, searchActive) as () -> Unit
                    }
                    TextButton(
                        onClick = onTabClick,
                        modifier = tabModifier,
                        interactionSource = interactionSource,
                        content = { ButtonLabelContent(index, label, scrollState)(this) },
                    )
                }
            }
            // Remembered once, so the toggle keeps acting on the drawerOpen state it was first
            // built with.
            val drawerToggle = remember { StateAction(drawerOpen, 16) }
            val drawerButtonModifier = if (focusEnabled) {
                Modifier.focusProperties(remember { ScopeConfigurator(11) })
            } else {
                Modifier
            }
            ChannelButton(selected, drawerToggle, drawerButtonModifier, content = { StateIconContent(drawerOpen, 6)() })
            // The Box makes the DropdownMenu anchor to the overflow button.
            Box {
                val menuToggle = remember { StateAction(isLoading, 17) }
                val menuButtonModifier = if (focusEnabled) {
                    Modifier.focusProperties(remember { ScopeConfigurator(12) })
                } else {
                    Modifier
                }
                ChannelButton(selected, menuToggle, menuButtonModifier, content = ComposableLambdas.moreIcon as @Composable () -> Unit)
                // isLoading drives the menu. The overflow button, this read and the dismiss action
                // all use that same state.
                val menuExpanded = isLoading.value
                val dismissMenu = remember { StateAction(isLoading, 18) }
                DropdownMenu(
                    expanded = menuExpanded,
                    onDismissRequest = dismissMenu,
                    content = {
                        DropdownMenuContent(
                            lazyListState, onRetry, pinnedChannels, isLoading, historyState, sortOrder, filterState,
                        )(this)
                    },
                )
            }
        }
    }
}
