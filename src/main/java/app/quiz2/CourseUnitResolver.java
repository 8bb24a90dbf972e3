/*
 * Maps a loaded course to the next step of a unit access check by looking up the quiz stored for
 * courseId. With no quiz it returns an archived state when the device is online and a locked state
 * when offline. A quiz that is visible and not hidden is duplicated into a course and passed to
 * the loader's availability check. Any other quiz starts a fresh unit-state fetch on the io
 * scheduler, and UnitLookupMapper maps its result.
 */
package app.quiz2;

import app.callbacks2.ObjectRefFunction;
import app.content.ContentTypes;
import app.model4.Quiz2;

import course.model.AccessState;
import course.model.Course;

public final class CourseUnitResolver implements ol.f_2 {
    public final UnitContentLoader owner;
    public final int courseId;
    public final gn.u_2 course;
    public final int unitIndex;
    public final gn.u_2 unit;

    public CourseUnitResolver(UnitContentLoader owner, int courseId, gn.u_2 course, int unitIndex, gn.u_2 unit) {
        this.owner = owner;
        this.courseId = courseId;
        this.course = course;
        this.unitIndex = unitIndex;
        this.unit = unit;
    }

    @Override
    public final Object apply(Object value) {
        UnitContentLoader loader = this.owner;
        int courseId = this.courseId;
        gn.u_2 courseRef = this.course;
        int unitIndex = this.unitIndex;
        gn.u_2 unitRef = this.unit;
        progress.Course loadedCourse = (progress.Course) value;
        x2.g_2.l(loader, "this$0");
        x2.g_2.l(courseRef, "$course");
        x2.g_2.l(unitRef, "$unit");
        Quiz2 quiz = (Quiz2) um.o_2.O0(loader.dbCourses.getQuizById(courseId));
        if (quiz == null) {
            if (loader.reachabilityManager.isConnected()) {
                return new vl.w_2(AccessState.CourseAccessArchived.INSTANCE);
            }
            return new vl.w_2(AccessState.CourseAccessLocked.INSTANCE);
        }
        // The loaded course is assigned only once a quiz exists, so both no-quiz returns above
        // leave courseRef as it was.
        courseRef.j = loadedCourse;
        if (ContentTypes.isVisibleToLearner(quiz) && !ContentTypes.isHiddenFromLearner(quiz)) {
            Course unitCourse = ContentTypes.duplicate(quiz);
            unitRef.j = unitCourse;
            return loader.resolveAvailability(unitCourse);
        }
        return loader.coursesRepository.getUnitState(unitIndex, courseId, true).z(loader.schedulers.io()).q(loader.schedulers.io()).C(1).j(new UnitLookupMapper(loader, courseId, unitRef), false, Integer.MAX_VALUE).s(new ObjectRefFunction(courseRef, 10));
    }
}
