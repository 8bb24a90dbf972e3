/*
 * Decides a unit's access state when a unit-state lookup emits, using the quiz stored for unitId
 * rather than the emitted value. A hidden quiz gives delayed availability carrying its retake
 * policy. A visible quiz is duplicated into a course and passed to the loader's availability
 * check. A missing quiz, or one neither hidden nor visible, falls back to archived when online and
 * locked when offline.
 */
package app.quiz2;

import app.content.ContentTypes;
import app.model4.Quiz2;
import app.util.optional.Nullable;

import course.model.AccessState;
import course.model.Course;

public final class UnitLookupMapper implements ol.f_2 {
    public final UnitContentLoader owner;
    public final int unitId;
    public final gn.u_2 unit;

    public UnitLookupMapper(UnitContentLoader owner, int unitId, gn.u_2 unit) {
        this.owner = owner;
        this.unitId = unitId;
        this.unit = unit;
    }

    @Override
    public final Object apply(Object value) {
        UnitContentLoader loader = this.owner;
        int id = this.unitId;
        gn.u_2 unitRef = this.unit;
        Nullable nullable = (Nullable) value;
        x2.g_2.l(loader, "this$0");
        x2.g_2.l(unitRef, "$unit");
        Quiz2 quiz = (Quiz2) um.o_2.O0(loader.dbCourses.getQuizById(id));
        if (quiz != null) {
            // Hidden is checked before visible, so a quiz flagged as both gets the delayed state
            // rather than the availability check.
            if (ContentTypes.isHiddenFromLearner(quiz)) {
                return new vl.w_2(new AccessState.CourseAccessDeniedDelayedAvailability(quiz.getRetakePolicyOrNull()));
            }
            if (ContentTypes.isVisibleToLearner(quiz)) {
                Course course = ContentTypes.duplicate(quiz);
                unitRef.j = course;
                return loader.resolveAvailability(course);
            }
        }
        if (loader.reachabilityManager.isConnected()) {
            return new vl.w_2(AccessState.CourseAccessArchived.INSTANCE);
        }
        return new vl.w_2(AccessState.CourseAccessLocked.INSTANCE);
    }
}
