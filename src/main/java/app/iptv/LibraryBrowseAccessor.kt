package app.iptv

import com.selsarel.player01.LibraryBrowseActivity

internal class LibraryBrowseAccessor(
    private val activity: LibraryBrowseActivity,
    private val kind: Int,
) : Function0<Any> {
    /**
     * Kinds map onto three accessors: 0 and 5 read d, 1, 3 and 6 read f, and the rest read e.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.d()
            1 -> activity.f()
            2 -> activity.e()
            3 -> activity.f()
            4 -> activity.e()
            5 -> activity.d()
            6 -> activity.f()
            else -> activity.e()
        }
    }
}
