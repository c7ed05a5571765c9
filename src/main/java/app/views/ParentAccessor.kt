package app.views

import android.view.ViewParent

/** Accessor for ViewParent.getParent() (ViewParent -> ViewParent). */
object ParentAccessor : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = (p1 as ViewParent).parent
}
