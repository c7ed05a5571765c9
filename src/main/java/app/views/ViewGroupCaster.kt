package app.views

import android.view.View
import android.view.ViewGroup
import androidx.core.view.iterator

/** Returns an iterator over a view's children, or null when the view is not a ViewGroup. */
object ViewGroupCaster : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val view = arg as View
        return (view as? ViewGroup)?.iterator()
    }
}
