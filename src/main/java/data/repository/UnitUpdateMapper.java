/*
 * Runs after a batch of updates has been answered by the server. It marks the shared
 * SyncResultWithError done, sets its count to the updates still left, stores the server response
 * on it, and returns the database call that deletes the sent updates.
 */
package data.repository;

import app.sync.SyncResultWithError;

import java.util.List;

public final class UnitUpdateMapper implements ol.f_2 {
    public final SyncResultWithError result;
    public final int total;
    public final int limit;
    public final CourseUnitRepository owner;
    public final List updates;

    @Override
    public final Object apply(Object obj) {
        SyncResultWithError syncResultWithError = this.result;
        int total = this.total;
        int limit = this.limit;
        CourseUnitRepository courseUnitRepository = this.owner;
        List list = this.updates;
        List response = (List) obj;
        x2.g_2.l(syncResultWithError, "$result");
        x2.g_2.l(courseUnitRepository, "this$0");
        x2.g_2.l(list, "$limitedUpdates");
        syncResultWithError.done = true;
        // For example, total 30 and limit 10 give count 20, the updates still pending after this
        // batch.
        syncResultWithError.count = total - limit;
        x2.g_2.k(response, "unitsUpdatedResponse");
        syncResultWithError.updates = response;
        return courseUnitRepository.dbCourses.deleteUpdates(list);
    }

    public UnitUpdateMapper(SyncResultWithError syncResultWithError, int total, int limit, CourseUnitRepository courseUnitRepository, List list) {
        this.result = syncResultWithError;
        this.total = total;
        this.limit = limit;
        this.owner = courseUnitRepository;
        this.updates = list;
    }
}
