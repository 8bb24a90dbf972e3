/*
 * Starts a fetch of units from the server API for the captured course id and page, subscribing and
 * observing on the repository's units scheduler. Each emitted item is handed to a UnitMapLoader
 * through doOnNext. The error, complete and after-terminate hooks come from ql.a_2's fields.
 */
package data.repository;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import app.util.optional.Nullable;

public final class UnitCourseLoader implements ol.f_2 {
    public final CourseUnitRepository owner;
    public final int courseId;
    public final int page;

    @Override
    public final Object apply(Object obj) {
        CourseUnitRepository courseUnitRepository = this.owner;
        int courseId = this.courseId;
        int page = this.page;
        // The incoming value is never read; it only triggers the fetch.
        Nullable nullable = (Nullable) obj;
        x2.g_2.l(courseUnitRepository, "this$0");
        Observable request = courseUnitRepository.serverApi.fetchUnits(courseId, page).subscribeOn(courseUnitRepository.schedulers.unitsScheduler());
        Observable observed = request.observeOn(courseUnitRepository.schedulers.unitsScheduler());
        UnitMapLoader unitMapLoader = new UnitMapLoader(courseUnitRepository);
        Consumer<Object> consumer = ql.a_2.d;
        Action action = ql.a_2.c;
        // The same action object serves as both the complete hook and the after-terminate hook.
        return observed.doOnNext(unitMapLoader).doOnError(consumer).doOnComplete(action).doAfterTerminate(action);
    }

    public UnitCourseLoader(CourseUnitRepository courseUnitRepository, int courseId, int page) {
        this.owner = courseUnitRepository;
        this.courseId = courseId;
        this.page = page;
    }
}
