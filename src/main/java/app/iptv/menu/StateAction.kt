package app.iptv.menu

import androidx.compose.runtime.MutableState

/**
 * A click that sets one state, chosen by [kind]: the library header's search toggle (16) and menu
 * button (17) flip a flag, its menu's dismiss (18) clears it; the settings source chips (21, 22, 23)
 * pick the source mode 0, 1 or 2.
 */
@Suppress("UNCHECKED_CAST")
class StateAction(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            16, 17 -> (state as MutableState<Boolean>).value = !state.value
            21, 22, 23 -> (state as MutableState<Int>).value = kind - 21
            else -> (state as MutableState<Boolean>).value = false
        }
    }
}
