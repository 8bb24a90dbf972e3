/*
 * Sends one batch of pending unit updates to the server and builds the steps that follow. An empty
 * list clears coursesRequested, marks the SyncResult done and emits it directly. Otherwise a
 * sublist is built from the range 0 to min and sent on the repository's updates scheduler. The
 * send is chained to a MultiCallback, then to a UnitUpdatesMapper that records the remaining count
 * and deletes the sent updates, with an ErrorResponseMapper and a ResultFormatter wrapped around
 * that chain.
 */
package data.repository;

import androidx.appcompat.widget.z_2;

import app.callbacks2.ErrorResponseMapper;

import app.html.ResultFormatter;

import app.mapping.MultiCallback;

import app.sync.SyncResult;

import java.util.List;

public final class UnitBatchLoader implements ol.f_2 {
    public final CourseUnitRepository owner;
    public final SyncResult result;
    public final int limit;

    @Override
    public final Object apply(Object obj) {
        CourseUnitRepository courseUnitRepository = this.owner;
        SyncResult syncResult = this.result;
        int i = this.limit;
        List list = (List) obj;
        x2.g_2.l(courseUnitRepository, "this$0");
        x2.g_2.l(syncResult, "$result");
        int size = list.size();
        // An empty list means nothing to send, so the result is marked done without any server
        // call.
        if (size < 1) {
            courseUnitRepository.coursesRequested = false;
            syncResult.done = true;
            z_2.g(3, "<set-?>");
            return new vl.w_2<>(syncResult);
        }
        // A non-positive limit sends all pending updates at once.
        if (i <= 0) {
            i = size;
        }
        // For example, 25 pending updates with limit 10 give min 10, and UnitUpdatesMapper later
        // records 15 left; a limit of 0 gives min 25 and 0 left.
        int min = Math.min(i, size);
        List limitedUnitUpdates = um.o_2.j1(list, o4.e_2.o0(0, min));
        kl.j_2 request = courseUnitRepository.serverApi.sendUnitUpdates(limitedUnitUpdates).z(courseUnitRepository.schedulers.updatesScheduler()).q(courseUnitRepository.schedulers.updatesScheduler());
        return new vl.d0_2<>(new vl.x_2<>(request.j(new MultiCallback(courseUnitRepository, 18), false, Integer.MAX_VALUE).j(new UnitUpdatesMapper(syncResult, size, min, courseUnitRepository, limitedUnitUpdates), false, Integer.MAX_VALUE), new ErrorResponseMapper(courseUnitRepository, syncResult, 5)), new ResultFormatter(courseUnitRepository, syncResult, size, 2));
    }

    public UnitBatchLoader(CourseUnitRepository courseUnitRepository, SyncResult syncResult, int i) {
        this.owner = courseUnitRepository;
        this.result = syncResult;
        this.limit = i;
    }
}
