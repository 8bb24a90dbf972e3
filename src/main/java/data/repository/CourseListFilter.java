package data.repository;

import java.util.List;

/**
 * Sets the shared flag to whether the database had courses. It emits the list if it did or if
 * forced, else switches to the fallback.
 */
public final class CourseListFilter implements ol.f_2 {
    public final gn.r_2 dbResults;
    public final boolean forceEmit;
    public final kl.j_2 fallback;

    @Override
    public final Object apply(Object obj) {
        gn.r_2 foundFlag = this.dbResults;
        boolean force = this.forceEmit;
        kl.j_2 observable = this.fallback;
        List list = (List) obj;
        x2.g_2.l(foundFlag, "$dbReturnedResults");
        x2.g_2.k(list, "coursesFromDb");
        boolean found = !list.isEmpty();
        foundFlag.j = found;
        return (force || found) ? new vl.w_2<>(list) : observable;
    }

    public CourseListFilter(gn.r_2 foundFlag, boolean force, kl.j_2 observable) {
        this.dbResults = foundFlag;
        this.forceEmit = force;
        this.fallback = observable;
    }
}
