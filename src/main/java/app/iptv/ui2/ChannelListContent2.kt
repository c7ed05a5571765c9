/*
 * Builds a toolbar row where each control works on MutableState objects passed in from outside.
 * Tab clicks go to PageSelectAction along with the tab index, focusedTabIndex, openTabIndex,
 * headerVisible and panelExpanded. The search button acts on searchVisible. The overflow button,
 * the menu and its dismiss action all act on menuVisible. Most action objects are kept with
 * remember, so each one keeps the state objects it captured when first created.
 */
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
 * Toolbar row made of a leading button, a strip of library tabs, a search toggle and an overflow
 * menu. It is passed around as a composable lambda.
 */
class ChannelListContent2(
    val tvMode: Boolean,
    val onBack: () -> Unit,
    val expandedTouchLayout: Boolean,
    val tabsRowScrollState: ScrollState,
    val tvEditLists: Boolean,
    val tabs: List<String>,
    val focusedTabIndex: MutableIntState,
    val openTabIndex: MutableState<Int?>,
    val headerVisible: MutableState<Boolean>,
    val panelExpanded: MutableState<Boolean>,
    val searchVisible: MutableState<Boolean>,
    val menuVisible: MutableState<Boolean>,
    val libraryViewModel: IptvLibraryViewModel,
    val onRequestPictureInPicture: () -> Unit,
    val statusMessage: State<String>,
    val parentalLockEnabled: State<Boolean>,
    val showEnableLockDialog: MutableState<Boolean>,
    val showDisableLockDialog: MutableState<Boolean>,
) {
    /**
     * The suppression covers the casts of ComposableLambdas.backLabel, ComposableLambdas.moreIcon
     * and the PageSelectAction instance to function types. Their parameter types cannot be checked
     * at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // The children are placed in this order along the row: back button, weighted tab strip,
        // search button, then the overflow box.
        Row(
            modifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onBack is passed straight through without remember, so the back button always uses
            // the onBack this object currently holds.
            ChannelButton(tvMode, onBack, content = ComposableLambdas.backLabel as @Composable () -> Unit)
            // Remembered without keys, so the tab strip reuses the same ScopeConfigurator(9) as
            // its semantics block on every recomposition.
            val rowSemantics = remember { ScopeConfigurator(9) }
            // weight(1f) gives the tabs the width left over by the three buttons. In the expanded
            // touch layout the tabs scroll horizontally using tabsRowScrollState and sit 4dp apart. Otherwise they are
            // centred and do not scroll.
            Row(
                modifier = Modifier.weight(1f)
                    .then(if (expandedTouchLayout) Modifier.horizontalScroll(tabsRowScrollState) else Modifier)
                    .semantics(mergeDescendants = false, properties = rowSemantics),
                horizontalArrangement = if (expandedTouchLayout) Arrangement.spacedBy(4.dp) else Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each label becomes one TextButton. An empty tabs list leaves the strip with no
                // buttons, but it still takes the leftover weighted width.
                tabs.forEachIndexed { index, label ->
                    val interactionSource = remember(index) { MutableInteractionSource() }
                    // isFocused follows focus events from this tab's own interaction source. That
                    // source is remembered with index as its key, and the same source is handed to
                    // the TextButton below.
                    val isFocused by interactionSource.collectIsFocusedAsState()
                    // When tvEditLists is set, each tab gets focus properties from a remembered
                    // ScopeConfigurator(10). Otherwise no focus properties are added.
                    val focusModifier = if (tvEditLists) {
                        Modifier.focusProperties(remember { ScopeConfigurator(10) })
                    } else {
                        Modifier
                    }
                    // the focused tab is highlighted only in TV mode
                    val tabModifier = Modifier.padding(horizontal = 0.dp)
                        .then(focusModifier)
                        .background(
                            if (tvMode && isFocused) AccentColor.copy(alpha = 0.92f) else Color.Transparent,
                            RoundedCornerShape(8.dp),
                        )
                        .semantics(mergeDescendants = false, properties = remember(label) { LabelSemantics(label, 5) })
                    // Rebuilt only when index or expandedTouchLayout changes. Until then the state objects
                    // captured when it was first created stay in use.
                    val onTabClick = remember(index, expandedTouchLayout) {
                        PageSelectAction(index, expandedTouchLayout, focusedTabIndex, openTabIndex, headerVisible, panelExpanded) as () -> Unit
                    }
                    // ButtonLabelContent gets the tab's index, label and focusedTabIndex and is
                    // applied to the button's RowScope. The button's focus changes reach isFocused
                    // through the shared interactionSource.
                    TextButton(
                        onClick = onTabClick,
                        modifier = tabModifier,
                        interactionSource = interactionSource,
                        content = { ButtonLabelContent(index, label, focusedTabIndex)(this) },
                    )
                }
            }
            // Remembered once, so the toggle keeps acting on the searchVisible state it was first
            // built with.
            val searchToggle = remember { StateAction(searchVisible, 16) }
            // The search button gets focus properties from ScopeConfigurator(11) only when
            // tvEditLists is set.
            val searchButtonModifier = if (tvEditLists) {
                Modifier.focusProperties(remember { ScopeConfigurator(11) })
            } else {
                Modifier
            }
            // The icon content is given searchVisible, the same state object that searchToggle
            // acts on.
            ChannelButton(tvMode, searchToggle, searchButtonModifier, content = { StateIconContent(searchVisible, 6)() })
            // The Box holds both the overflow button and the DropdownMenu, so the menu is anchored
            // to this Box.
            Box {
                val menuToggle = remember { StateAction(menuVisible, 17) }
                val menuButtonModifier = if (tvEditLists) {
                    // Same pattern as the tabs and the search button, using ScopeConfigurator(12)
                    // for the overflow button.
                    Modifier.focusProperties(remember { ScopeConfigurator(12) })
                } else {
                    Modifier
                }
                ChannelButton(tvMode, menuToggle, menuButtonModifier, content = ComposableLambdas.moreIcon as @Composable () -> Unit)
                // menuVisible drives the menu. The overflow button, this read and the dismiss action
                // all use that same state.
                val menuExpanded = menuVisible.value
                // This is a separate remembered StateAction on menuVisible, built with 18 where
                // the overflow button's uses 17. DropdownMenu calls it on an outside tap or a back
                // press.
                val dismissMenu = remember { StateAction(menuVisible, 18) }
                // DropdownMenuContent is applied to the menu's ColumnScope. It receives
                // menuVisible together with the view model, the picture-in-picture callback, the
                // status text and the parental lock states.
                DropdownMenu(
                    expanded = menuExpanded,
                    onDismissRequest = dismissMenu,
                    content = {
                        DropdownMenuContent(
                            libraryViewModel, onRequestPictureInPicture, statusMessage, menuVisible, parentalLockEnabled, showEnableLockDialog, showDisableLockDialog,
                        )(this)
                    },
                )
            }
        }
    }
}
