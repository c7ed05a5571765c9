package app.views

import android.view.ViewParent

/** Accessor for ViewParent.getParent() (ViewParent -> ViewParent). */
object ParentAccessor : (Any?) -> Any? {
    override fun invoke(viewParent: Any?): Any? = (viewParent as ViewParent).parent
}
