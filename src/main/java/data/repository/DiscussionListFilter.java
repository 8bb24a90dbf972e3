package data.repository;

import java.util.List;

/**
 * Sets the shared flag to whether the database had discussions. An empty list is still emitted
 * when forced; otherwise the fallback is used.
 */
public final class DiscussionListFilter implements ol.f_2 {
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
        x2.g_2.k(list, "discussionsFromDb");
        boolean found = !list.isEmpty();
        foundFlag.j = found;
        return (force || found) ? new vl.w_2<>(list) : observable;
    }

    public DiscussionListFilter(gn.r_2 foundFlag, boolean force, kl.j_2 observable) {
        this.dbResults = foundFlag;
        this.forceEmit = force;
        this.fallback = observable;
    }
}
