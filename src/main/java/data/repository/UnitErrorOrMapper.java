package data.repository;

import app.mapping.TrackFactory;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * kind 0 handles a failed viewed-unit submission. Any other kind resubmits the captured unit
 * updates and maps the reply.
 */
public final class UnitErrorOrMapper implements ol.f_2 {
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
                x2.g_2.l(courseUnitRepository, "this$0");
                x2.g_2.l(list, "$unitViewedUpdates");
                courseUnitRepository.log.error("**** Error: Could not submit viewed unit updates.", null);
                courseUnitRepository.log.error("Network error: " + error.toString() + ".", null);
                // On failure the viewed updates are saved to the store instead of being lost with
                // the failed request.
                return courseUnitRepository.dbCourses.saveViewedUpdates(list);
            default:
                CourseUnitRepository repository = this.owner;
                List unitList = this.units;
                // The incoming map is ignored; only the captured list is sent.
                Map map = (Map) obj;
                x2.g_2.l(repository, "this$0");
                x2.g_2.l(unitList, "$units");
                kl.j_2 request = repository.serverApi.sendUnitUpdates(unitList);
                TrackFactory variant9 = TrackFactory.VARIANT_9;
                Objects.requireNonNull(request);
                return new vl.x_2<>(request, variant9);
        }
    }

    public UnitErrorOrMapper(CourseUnitRepository courseUnitRepository, List list, int i) {
        this.kind = i;
        this.owner = courseUnitRepository;
        this.units = list;
    }
}
