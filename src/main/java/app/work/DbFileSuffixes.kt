/*
 * Exposes database side-file suffixes and a prefixed log tag as static fields.
 */
package app.work

import androidx.work.Logger

object DbFileSuffixes {
    @JvmField
    val SUFFIXES: Array<String> = arrayOf("-journal", "-shm", "-wal")

    @JvmField
    val TAG: String = Logger.tagWithPrefix("WrkDbPathHelper")
}
