/*
 * Writes the text passed to a field's setter into the MutableState given at construction. The
 * index only picks a branch, and every branch stores the same String.
 */
package app.settings

import androidx.compose.runtime.MutableState

class StateTextSetter(
    val state: MutableState<String>,
    val index: Int,
) : (Any?) -> Any? {
    /**
     * The value must be a String. A null or any other type makes the cast throw before the state
     * is touched.
     */
    override fun invoke(value: Any?): Any? {
        when (index) {
            0 -> { val text = value as String; state.value = text }
            1 -> { val text = value as String; state.value = text }
            2 -> { val text = value as String; state.value = text }
            3 -> { val text = value as String; state.value = text }
            4 -> { val text = value as String; state.value = text }
            else -> { val text = value as String; state.value = text }
        }
        return Unit
    }
}
