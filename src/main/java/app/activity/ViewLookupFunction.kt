/*
 * Offers three shared single-argument lookups chosen by kind: whether resources are in night mode,
 * a view's parent when it is a View, and a view's tag when it is an OnBackPressedDispatcherOwner.
 */
package app.activity

import android.content.res.Resources
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner

class ViewLookupFunction private constructor(
    private val kind: Int
) : (Any?) -> Any? {
    companion object {
        val VIEW_TAG = ViewLookupFunction(2)
        val NIGHT_MODE = ViewLookupFunction(0)
        val PARENT_VIEW = ViewLookupFunction(1)
    }

    /**
     * Wrong argument types throw ClassCastException; any kind other than 0 or 1 falls
     * through to the tag lookup.
     */
    override fun invoke(p1: Any?): Any? {
        var obj: Any?
        when (kind) {
            0 -> {
                obj = (p1 as Resources).configuration
                // 48 is Configuration.UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES, e.g. uiMode
                // 0x21 gives 0x20, which is true.
                return (obj.uiMode and 48) == 32
            }

            1 -> {
                // A non-View parent, as at the top of a hierarchy, or no parent at all gives null.
                obj = (p1 as View).parent
                var view: View?
                if (obj is View) {
                    view = obj
                    return view as View?
                }
                view = null
                return view as View?
            }

            else -> {}
        }

        // Only the tag stored under this key is read; an unset tag or a value of another type
        // gives null rather than throwing.
        obj = (p1 as View).getTag(2131362314)
        var dispatcherHolder: OnBackPressedDispatcherOwner?
        if (obj is OnBackPressedDispatcherOwner) {
            dispatcherHolder = obj
            return dispatcherHolder as OnBackPressedDispatcherOwner?
        }

        dispatcherHolder = null
        return dispatcherHolder as OnBackPressedDispatcherOwner?
    }
}
