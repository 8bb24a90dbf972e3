/*
 * Turns each AccessState it receives into a LaunchResult. Each result pairs that state with a
 * CourseUnitLauncher built from the owning SearchStore and the offset and limit captured at
 * construction.
 */
package app.search;

import app.launch.LaunchResult;

import course.model.AccessState;

public final class PageWindowMapper implements ol.f_2 {
    public final SearchStore owner;
    public final int offset;
    public final int limit;

    @Override
    public final Object apply(Object obj) {
        SearchStore searchStore = this.owner;
        int offset = this.offset;
        int limit = this.limit;
        AccessState accessState = (AccessState) obj;
        x2.g_2.l(searchStore, "this$0");
        x2.g_2.k(accessState, "it");
        // A new launcher is built on every call, so each emitted result carries its own launcher
        // over the same offset and limit.
        CourseUnitLauncher courseUnitLauncher = new CourseUnitLauncher(searchStore, offset, limit);
        return new LaunchResult(accessState, courseUnitLauncher);
    }

    public PageWindowMapper(SearchStore searchStore, int offset, int limit) {
        this.owner = searchStore;
        this.offset = offset;
        this.limit = limit;
    }
}
