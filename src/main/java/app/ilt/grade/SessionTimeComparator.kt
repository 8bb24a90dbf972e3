/*
 * Orders sessions by startTimeSeconds; compareValues sorts a null start before any non-null one.
 */
package app.ilt.grade

import java.util.Comparator

class SessionTimeComparator<T> : Comparator<IltSession> {

    override fun compare(session1: IltSession, session2: IltSession): Int {
        return compareValues(session1.startTimeSeconds, session2.startTimeSeconds)
    }
}
