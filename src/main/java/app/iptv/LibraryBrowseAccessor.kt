package app.iptv

import com.selsarel.player01.LibraryBrowseActivity

internal class LibraryBrowseAccessor(
    private val activity: LibraryBrowseActivity,
    private val kind: Int,
) : Function0<Any> {
    /**
     * Kinds map onto three accessors: 0 and 5 read defaultFactory, 1, 3 and 6 read modelStore, and the rest read defaultExtras.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultFactory()
            1 -> activity.modelStore()
            2 -> activity.defaultExtras()
            3 -> activity.modelStore()
            4 -> activity.defaultExtras()
            5 -> activity.defaultFactory()
            6 -> activity.modelStore()
            else -> activity.defaultExtras()
        }
    }
}
