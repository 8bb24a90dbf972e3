/*
 * Serves two roles, chosen by kind. Kind 0 handles a failure to submit viewed-unit updates: it
 * logs two error lines, one with the error's text, and returns the database call that saves those
 * updates locally, so they are kept rather than dropped. Any other kind ignores the incoming map's
 * content, sends the captured units to the server and maps the response with
 * TrackFactory.VARIANT_9.
 */
package data.repository;

import app.mapping.TrackFactory;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.util4.AppUtils;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class UnitErrorOrMapper implements Function {
    /**
     * 0 selects the error path; every other value selects the send path.
     */
    public final int kind;
    public final CourseUnitRepository owner;
    public final List units;

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                CourseUnitRepository courseUnitRepository = this.owner;
                List list = this.units;
                Throwable error = (Throwable) obj;
                AppUtils.checkNotNullParameter(courseUnitRepository, "this$0");
                AppUtils.checkNotNullParameter(list, "$unitViewedUpdates");
                courseUnitRepository.log.error("**** Error: Could not submit viewed unit updates.", null);
                courseUnitRepository.log.error("Network error: " + error.toString() + ".", null);
                return courseUnitRepository.dbCourses.saveViewedUpdates(list);
            default:
                CourseUnitRepository repository = this.owner;
                List unitList = this.units;
                Map map = (Map) obj;
                AppUtils.checkNotNullParameter(repository, "this$0");
                AppUtils.checkNotNullParameter(unitList, "$units");
                Observable request = repository.serverApi.sendUnitUpdates(unitList);
                TrackFactory variant9 = TrackFactory.VARIANT_9;
                // Throws NullPointerException at once if the API returned null instead of an
                // Observable.
                Objects.requireNonNull(request);
                return request.map(variant9);
        }
    }

    public UnitErrorOrMapper(CourseUnitRepository courseUnitRepository, List list, int i) {
        this.kind = i;
        this.owner = courseUnitRepository;
        this.units = list;
    }
}
