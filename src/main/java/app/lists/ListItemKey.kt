package app.lists

/** Lazy-list keys for [items] (kind 1): an entry's text and its index, distinct even where two entries print alike. */
class ListItemKey(private val kind: Int, private val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = "${items[index]}_$index"
}
