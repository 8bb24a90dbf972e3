/*
 * Decides, after courses are read from the database, whether to emit that list or switch to a
 * fallback Observable. The shared BooleanRef records whether the database returned anything, so
 * other steps holding the same ref can read that outcome after this runs.
 */
package data.repository;

import java.util.List;

import app.util4.AppUtils;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Ref;

public final class CourseListFilter implements Function {
    public final Ref.BooleanRef dbResults;
    public final boolean forceEmit;
    public final Observable fallback;

    @Override
    public final Object apply(Object obj) {
        Ref.BooleanRef foundFlag = this.dbResults;
        boolean force = this.forceEmit;
        Observable observable = this.fallback;
        List list = (List) obj;
        AppUtils.checkNotNullParameter(foundFlag, "$dbReturnedResults");
        AppUtils.checkNotNullExpressionValue(list, "coursesFromDb");
        boolean found = !list.isEmpty();
        foundFlag.element = found;
        // With force false, an empty list yields the fallback; with force true, even an empty list
        // is emitted through Observable.just.
        return (force || found) ? Observable.just(list) : observable;
    }

    public CourseListFilter(Ref.BooleanRef foundFlag, boolean force, Observable observable) {
        this.dbResults = foundFlag;
        this.forceEmit = force;
        this.fallback = observable;
    }
}
