package app.belverix

import android.content.res.Resources
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner as DispatcherHolder

class ViewLookupFunction private constructor(
    private val descriptor: Int
) : (Any?) -> Any? {
    companion object {
        val VIEW_TAG = ViewLookupFunction(2)
        val NIGHT_MODE = ViewLookupFunction(0)
        val PARENT_VIEW = ViewLookupFunction(1)
    }

    /**
     * Wrong argument types throw ClassCastException; any descriptor other than 0 or 1 falls
     * through to the tag lookup.
     */
    override fun invoke(p1: Any?): Any? {
        var obj: Any?
        when (descriptor) {
            0 -> {
                obj = (p1 as Resources).configuration
                // 48 is Configuration.UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES, e.g. uiMode
                // 0x21 gives 0x20, which is true.
                return (obj.uiMode and 48) == 32
            }

            1 -> {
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

        obj = (p1 as View).getTag(2131362314)
        var dispatcherHolder: DispatcherHolder?
        if (obj is DispatcherHolder) {
            dispatcherHolder = obj
            return dispatcherHolder as DispatcherHolder?
        }

        dispatcherHolder = null
        return dispatcherHolder as DispatcherHolder?
    }
}
