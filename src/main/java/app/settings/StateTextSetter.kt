package app.settings

import androidx.compose.runtime.MutableState

class StateTextSetter(
    val state: MutableState<String>,
    val index: Int,
) : (Any?) -> Any? {
    /**
     * Every index takes the same path: the value is cast to String and stored, so a non-String
     * value throws.
     */
    override fun invoke(value: Any?): Any? {
        when (index) {
            0 -> { val n = value as String; state.value = n }
            1 -> { val n = value as String; state.value = n }
            2 -> { val n = value as String; state.value = n }
            3 -> { val n = value as String; state.value = n }
            4 -> { val n = value as String; state.value = n }
            else -> { val n = value as String; state.value = n }
        }
        return Unit
    }
}
