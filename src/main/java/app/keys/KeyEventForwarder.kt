package app.keys

import android.view.KeyEvent
import e0.p_2

/**
 * Node that hands key events to two optional callbacks; an event counts as
 * consumed only when the matching callback returns true.
 */
class KeyEventForwarder : p_2(), KeyEventListener {

    var keyHandler: ((KeyEventHolder) -> Boolean)? = null
    var keyListener: ((KeyEventHolder) -> Boolean)? = null

    override fun onKeyEvent(event: KeyEvent): Boolean =
        keyHandler?.invoke(KeyEventHolder(event)) ?: false

    override fun handleKeyEvent(event: KeyEvent): Boolean =
        keyListener?.invoke(KeyEventHolder(event)) ?: false
}
