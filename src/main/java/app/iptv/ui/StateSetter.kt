/*
 * Many small callbacks over one MutableState, selected by kind. Some kinds set the value, casting
 * to String or Boolean first and throwing on other types. Some reset it to false, some return a
 * key for index p1, and some add one LazyListScope item per list element. Each list kind is paired
 * with a key kind over the same state, using a different PlaylistReorderItem mode: 12 with 17, 13
 * with 22, 14 with 16, and 15 with 19.
 */
package app.iptv.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.iptv.ui2.PlaylistReorderItem
import com.selsarel.player01.LiveMatchUi
import com.selsarel.player01.data.library.ChannelItem

/**
 * Small lambdas over one state, selected by [kind]: value setters, dialog closers,
 * list item keys and lazy-column bodies.
 */
class StateSetter(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // These kinds store p1 with no cast, so null or a value of any type is accepted.
            0, 1, 2, 3, 4, 5 -> { state.value = p1; return Unit }   // String state (x6)
            6 -> { state.value = p1 as Boolean; return Unit }        // Boolean state
            7, 8, 9, 10, 11 -> { state.value = p1 as String; return Unit }
            28 -> {
                val newValue = p1 as String
                state.value = newValue; return Unit
            }
            12 -> {
                // The item count is the list's size at this call. Each key comes from a new
                // StateSetter over the same state, which reads the list again whenever a key is
                // requested.
                val list = state.value as List<*>
                (p1 as LazyListScope).items(list.size, StateSetter(state, 17) as (Int) -> Any,
                    itemContent = { i -> PlaylistReorderItem(state as MutableState<List<String>>, 3).render(this, i) }); return Unit
            }
            14 -> {
                val list = state.value as List<*>
                (p1 as LazyListScope).items(list.size, StateSetter(state, 16) as (Int) -> Any,
                    itemContent = { i -> PlaylistReorderItem(state as MutableState<List<String>>, 1).render(this, i) }); return Unit
            }
            15 -> {
                val list = state.value as List<*>
                (p1 as LazyListScope).items(list.size, StateSetter(state, 19) as (Int) -> Any,
                    itemContent = { i -> PlaylistReorderItem(state as MutableState<List<String>>, 2).render(this, i) }); return Unit
            }
            13 -> {
                val list = state.value as List<*>
                (p1 as LazyListScope).items(list.size, StateSetter(state, 22) as (Int) -> Any,
                    itemContent = { i -> PlaylistReorderItem(state as MutableState<List<String>>, 0).render(this, i) }); return Unit
            }
            // A key joins the element's string and its index. For example, "news" at index 2 gives
            // "news_2", so equal elements still get distinct keys.
            16 -> { val i = p1 as Int; return (state.value as List<*>)[i].toString() + "_" + i }
            17 -> { val i = p1 as Int; return (state.value as List<*>)[i].toString() + "_" + i }
            19 -> { val i = p1 as Int; return (state.value as List<*>)[i].toString() + "_" + i }
            22 -> { val i = p1 as Int; return (state.value as List<*>)[i].toString() + "_" + i }
            // Kinds 18, 20 and 21 set false whatever p1 is.
            18 -> { state.value = false; return Unit }
            20 -> { state.value = false; return Unit }
            21 -> { state.value = false; return Unit }
            // Returns the id of the ChannelItem at index p1; the index must be in range.
            27 -> { return (state.value as List<ChannelItem>)[p1 as Int].id }
            // Accepts at most four characters
            23, 24 -> { val q = p1 as String; if (q.length <= 4) { state.value = q }; return Unit }
            25 -> { state.value = p1 as String; return Unit }
            // The key is the match id followed by the index. For example, id 7 at index 0 gives
            // "7_0".
            26 -> { return (state.value as List<LiveMatchUi>)[p1 as Int].run { id.toString() + "_" + p1 } }
            else -> { state.value = p1 as String; return Unit }
        }
    }
}
