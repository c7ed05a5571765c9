package app.views

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

/**
 * Sequence body that yields the view itself and, when it is a ViewGroup,
 * every view below it in the hierarchy.
 */
private suspend fun SequenceScope<View>.walkViews(view: View) {
    yield(view)
    if (view is ViewGroup) {
        yieldAll(view.descendants)
    }
}
