package app.views

import android.view.View
import android.view.ViewGroup
import androidx.core.view.iterator

/** Returns an iterator over a view's children, or null when the view is not a ViewGroup. */
object ViewGroupCaster : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val view = p1 as View
        return (view as? ViewGroup)?.iterator()
    }
}
