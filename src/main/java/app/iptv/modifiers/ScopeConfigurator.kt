package app.iptv.modifiers

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selectableGroup

/**
 * The library header's semantics and focus rules: kind 9 makes the tab row a selectable group;
 * kinds 10, 11 and 12 (the tabs, the search toggle and the menu button while lists are edited in
 * TV mode) take no D-pad focus, so focus stays in the open panel.
 */
class ScopeConfigurator(private val kind: Int) : (Any) -> Unit {
    override fun invoke(scope: Any) {
        when (kind) {
            9 -> (scope as SemanticsPropertyReceiver).selectableGroup()
            else -> (scope as FocusProperties).canFocus = false
        }
    }
}
