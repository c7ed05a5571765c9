package app.iptv.ui

import androidx.compose.runtime.MutableState

/** A menu item's click: runs [action], then closes the menu that [menuVisible] shows. */
class StateCallbackAction(private val action: () -> Unit, private val menuVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        action()
        menuVisible.value = false
    }
}
