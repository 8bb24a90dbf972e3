package data.repository;

import app.mapping.ResultMapper;

import app.util.optional.Nullable;

import course.model.Course;

/**
 * When no course is present, the server source held in the holder is used. Otherwise the test is
 * ensured for the course, and the result is mapped with the original Nullable.
 */
public final class ServerFirstFallback implements ol.f_2 {
    public final gn.u_2 serverObservable;
    public final CourseUnitRepository owner;
    public final int page;

    @Override
    public final Object apply(Object obj) {
        gn.u_2 valueHolder = this.serverObservable;
        CourseUnitRepository courseUnitRepository = this.owner;
        int i = this.page;
        Nullable nullable = (Nullable) obj;
        x2.g_2.l(valueHolder, "$obsServer");
        x2.g_2.l(courseUnitRepository, "this$0");
        Course course = (Course) nullable.value;
        return course == null ? (kl.m_2) valueHolder.j : courseUnitRepository.ensureTestInitiated(course, i).n(new ResultMapper(nullable, 16));
    }

    public ServerFirstFallback(gn.u_2 valueHolder, CourseUnitRepository courseUnitRepository, int i) {
        this.serverObservable = valueHolder;
        this.owner = courseUnitRepository;
        this.page = i;
    }
}
