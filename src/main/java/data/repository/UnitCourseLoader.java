package data.repository;

import app.util.optional.Nullable;

/**
 * Fetches one page of a course's units from the server and ignores the incoming Nullable. Each
 * server result goes through UnitMapLoader.
 */
public final class UnitCourseLoader implements ol.f_2 {
    public final CourseUnitRepository owner;
    public final int courseId;
    public final int page;

    @Override
    public final Object apply(Object obj) {
        CourseUnitRepository courseUnitRepository = this.owner;
        int courseId = this.courseId;
        int page = this.page;
        Nullable nullable = (Nullable) obj;
        x2.g_2.l(courseUnitRepository, "this$0");
        kl.j_2 request = courseUnitRepository.serverApi.fetchUnits(courseId, page).z(courseUnitRepository.schedulers.unitsScheduler());
        // The units scheduler is set on both calls, so request and result handling share it.
        kl.j_2 observed = request.q(courseUnitRepository.schedulers.unitsScheduler());
        UnitMapLoader unitMapLoader = new UnitMapLoader(courseUnitRepository);
        ol.e_2<Object> consumer = ql.a_2.d;
        ol.a_2 action = ql.a_2.c;
        return observed.h(unitMapLoader, consumer, action, action);
    }

    public UnitCourseLoader(CourseUnitRepository courseUnitRepository, int courseId, int page) {
        this.owner = courseUnitRepository;
        this.courseId = courseId;
        this.page = page;
    }
}
