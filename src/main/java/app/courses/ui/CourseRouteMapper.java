/*
 * Maps each AccessState from a stream into a RoutePresenter paired with a fresh
 * CourseNavigationCommand, built from the router, course and starting tab captured at
 * construction.
 */
package app.courses.ui;

import model.Course;
import course.model.AccessState;
import functions.Transformer;
import navigation.FragmentNavigator;
import route.RoutePresenter;

public final class CourseRouteMapper implements Transformer {
    public final Course course;
    public final FragmentNavigator router;
    public final int initialTab;

    public CourseRouteMapper(FragmentNavigator router, Course course, int initialTab) {
        this.router = router;
        this.course = course;
        this.initialTab = initialTab;
    }

    @Override // functions.Transformer
    public final Object apply(Object obj) {
        FragmentNavigator router = this.router;
        Course course = this.course;
        int initialTab = this.initialTab;
        // Input other than an AccessState fails here with ClassCastException, and each call builds
        // a new command rather than reusing one.
        AccessState it = (AccessState) obj;
        CourseNavigationCommand command = new CourseNavigationCommand(router, course, initialTab);
        return new RoutePresenter(it, command);
    }
}
