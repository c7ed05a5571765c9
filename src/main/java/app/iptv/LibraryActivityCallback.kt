/*
 * Returns a no-argument action on the activity chosen by kind: 0 returns an
 * AndroidViewModelFactory built from the activity's application, 1 finishes the activity, and any
 * other value enters picture-in-picture.
 */
package app.iptv

import androidx.lifecycle.ViewModelProvider
import com.selsarel.player01.LibraryBrowseActivity

internal class LibraryActivityCallback(
    private val activity: LibraryBrowseActivity,
    private val kind: Int,
) : Function0<Any> {
    override operator fun invoke(): Any {
        when (kind) {
            0 -> return ViewModelProvider.AndroidViewModelFactory(activity.application)
            1 -> {
                activity.finish()
                return Unit
            }
            else -> {
                activity.enterPictureInPicture()
                return Unit
            }
        }
    }
}
