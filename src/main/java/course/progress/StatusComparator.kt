/*
 * Sorts statuses in reverse declaration order, FAILED first; non-ProgressStatus elements throw.
 */
package course.progress

import java.util.Comparator

class StatusComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(o2 as ProgressStatus, o1 as ProgressStatus)
    }
}
