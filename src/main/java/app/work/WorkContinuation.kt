/*
 * Keeps a manager and a list of work requests, and at construction stores each request's id as a
 * string in two lists.
 */
package app.work

import androidx.work.Logger
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl as WorkManagerCore

class WorkContinuation(
    val mManager: WorkManagerCore,
    val mWork: List<WorkRequest>,
) {

    var mEnqueued: Boolean = false

    val mIds: ArrayList<String> = ArrayList(mWork.size)

    val mAllIds: ArrayList<String> = ArrayList()

    /**
     * Both lists get the ids in request order, so they start out equal; mIds is sized to the
     * request count.
     */
    init {
        for (i in 0 until mWork.size) {
            val id = mWork[i].id.toString()
            mIds.add(id)
            mAllIds.add(id)
        }
    }

    companion object {
        @JvmField
        val TAG: String = Logger.tagWithPrefix("WorkContinuationImpl")

        @JvmStatic
        fun newIdSet(continuation: WorkContinuation): HashSet<String> {
            val set = HashSet<String>()
            return set
        }
    }
}
