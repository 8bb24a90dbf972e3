/*
 * Wraps a CourseRef list in a Reload action built from that list, so an empty list yields an empty
 * Reload.
 */
package domainuser

import app.pagination.InfiniteAdapter.Action
import app.training.stats.CourseRef

object WrapListAsCommandFunction : (List<CourseRef>) -> Action.Reload<CourseRef> {
    override fun invoke(input0: List<CourseRef>): Action.Reload<CourseRef> {
        return Action.Reload(input0)
    }
}
