package app.iptv.ui2

import androidx.compose.runtime.MutableState

/**
 * Updates a nullable query and its visibility flag together. Mode 0 stores the value, and every
 * other mode clears it.
 */
class QueryChangeHandler(
    val queryState: MutableState<String?>,
    val visibleState: MutableState<Boolean>,
    val mode: Int,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (mode) {
            // mode 0 stores the new query and shows it, any other mode clears and hides it
            0 -> {
                // Throws if value is null or is not a String.
                queryState.value = value as String
                visibleState.value = true
            }
            else -> {
                queryState.value = null
                visibleState.value = false
            }
        }
    }
}
