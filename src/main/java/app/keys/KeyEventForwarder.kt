package app.keys

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputModifierNode

/**
 * Node that hands key events to two optional callbacks; an event counts as
 * consumed only when the matching callback returns true.
 */
class KeyEventForwarder : Modifier.Node(), KeyInputModifierNode {

    var keyHandler: ((KeyEvent) -> Boolean)? = null
    var preKeyHandler: ((KeyEvent) -> Boolean)? = null

    override fun onKeyEvent(event: KeyEvent): Boolean =
        keyHandler?.invoke(event) ?: false

    override fun onPreKeyEvent(event: KeyEvent): Boolean =
        preKeyHandler?.invoke(event) ?: false
}
