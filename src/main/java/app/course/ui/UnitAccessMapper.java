/*
 * Maps each AccessState emitted for a tapped unit into a result pairing that state with the unit's
 * list position. When access is open it also pushes the unit screen, built from the course id and
 * unit id, onto the view model's router. So navigation happens as a side effect inside the
 * mapping, before the result reaches downstream code.
 */
package app.course.ui;

import app.screen.factories.Route;
import app.screen.factories.ScreenFactory;
import app.unit.UnitState;
import app.util4.AppUtils;
import course.model.AccessState;
import model.Course;
import navigation.BaseFragmentDescriptor;
import navigation.FragmentNavigator;

public final class UnitAccessMapper implements io.reactivex.rxjava3.functions.Function {
    public final CourseDetailViewModel owner;
    public final Course course;
    public final UnitState unit;
    public final int position;

    public UnitAccessMapper(CourseDetailViewModel courseDetailViewModel, Course course, UnitState unitState, int position) {
        this.owner = courseDetailViewModel;
        this.course = course;
        this.unit = unitState;
        this.position = position;
    }

    @Override
    public final Object apply(Object obj) {
        CourseDetailViewModel courseDetailViewModel = this.owner;
        Course course = this.course;
        UnitState unitState = this.unit;
        int index = this.position;
        // The cast assumes the upstream emits AccessState; any other type throws
        // ClassCastException and ends the stream with an error.
        AccessState accessState = (AccessState) obj;
        // With open access, navigate to the unit screen.
        if (AppUtils.equalsNullable(accessState, AccessState.CourseAccessOpen.INSTANCE)) {
            FragmentNavigator fragmentNavigator = courseDetailViewModel.getRouter();
            int courseId = course.getId();
            int unitId = unitState.unitId;
            Route route = Route.COURSE_UNIT;
            // The factory gets the course id first and the unit id second; swapping them would
            // open the wrong screen.
            ScreenFactory screenFactory = new ScreenFactory(courseId, unitId);
            fragmentNavigator.pushFragment(new BaseFragmentDescriptor(route, screenFactory), FragmentNavigator.NavOptions.SingleTopNavOptions.INSTANCE);
        }
        // Returned for every state, open or not: position 3 with a closed state yields that state
        // with index 3 and no navigation.
        return new CourseDetailViewModel.UnitAccessStatusAndIndex(accessState, index);
    }
}
