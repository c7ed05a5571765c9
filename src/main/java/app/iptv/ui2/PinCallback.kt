/*
 * One callable covers both category picks and the category grid, switched by kind. The constructor
 * that takes rows fixes kind to 2 and stores the row list as payload, while the other takes a
 * callback and a kind chosen by the caller. invoke casts payload back to a list or a function
 * according to kind, so kind and payload type must match.
 */
package app.iptv.ui2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState

// Kinds 0 and 1 store the tapped key and run the callback; any other kind fills the grid of keys.
internal class PinCallback private constructor(
    private val kind: Int,
    private val enabled: Boolean,
    private val payload: Any,
    private val selectedKeyState: MutableState<String?>
) : (Any?) -> Unit {
    constructor(rows: List<*>, enabled: Boolean, selectedKeyState: MutableState<String?>) :
        this(2, enabled, rows, selectedKeyState)

    constructor(enabled: Boolean, callback: () -> Unit, selectedKeyState: MutableState<String?>, kind: Int) :
        this(kind, enabled, callback, selectedKeyState)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The value must be a String here; any other type throws ClassCastException.
                val category = value as String
                selectedKeyState.value = category
                // The callback runs only when enabled is false. With enabled true, the key is
                // stored and nothing else happens.
                if (!enabled) (payload as () -> Unit)()
            }
            1 -> {
                val category = value as String
                selectedKeyState.value = category
                if (!enabled) (payload as () -> Unit)()
            }
            else -> {
                // In this branch the argument must be the LazyGridScope. Each row becomes a
                // CategoryItemContent that shares the same enabled flag and selected-key state.
                val scope = value as LazyGridScope
                val rows = payload as List<*>
                scope.items(rows.size, key = GridItemsProvider(7, rows)) { idx ->
                    CategoryItemContent(rows, enabled, selectedKeyState).itemContent(idx)
                }
            }
        }
    }
}
