/*
 * Completes one batch started by UnitBatchLoader once the server answers with a map. The
 * SyncResult is marked done, its count set to total minus limit and the response map stored as its
 * updates. The database is then asked to delete the sent unit updates.
 */
package data.repository;

import app.sync.SyncResult;

import java.util.List;
import java.util.Map;

public final class UnitUpdatesMapper implements ol.f_2 {
    public final SyncResult result;
    public final int total;
    public final int limit;
    public final CourseUnitRepository owner;
    public final List units;

    @Override
    public final Object apply(Object obj) {
        SyncResult syncResult = this.result;
        int total = this.total;
        int limit = this.limit;
        CourseUnitRepository courseUnitRepository = this.owner;
        List list = this.units;
        Map map = (Map) obj;
        x2.g_2.l(syncResult, "$result");
        x2.g_2.l(courseUnitRepository, "this$0");
        x2.g_2.l(list, "$limitedUnitUpdates");
        syncResult.done = true;
        syncResult.count = total - limit;
        x2.g_2.k(map, "unitsUpdatedResponse");
        syncResult.updates = map;
        // Deleting only the sent sublist leaves the unsent rows for the next batch; with 25
        // pending and a batch of 10, count becomes 15.
        return courseUnitRepository.dbCourses.deleteUnitUpdates(list);
    }

    public UnitUpdatesMapper(SyncResult syncResult, int total, int limit, CourseUnitRepository courseUnitRepository, List list) {
        this.result = syncResult;
        this.total = total;
        this.limit = limit;
        this.owner = courseUnitRepository;
        this.units = list;
    }
}
