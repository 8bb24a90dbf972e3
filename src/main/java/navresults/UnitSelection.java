package navresults;

import app.course.ui.CourseDetailViewModel;

/** Which unit the course's resume button opens: a pending target, the current one, none yet, or none. */
public abstract class UnitSelection {

    public static final class Pending extends UnitSelection {
        public final CourseDetailViewModel.Target target;

        public Pending(CourseDetailViewModel.Target target) {
            this.target = target;
        }
    }

    public static final class Current extends UnitSelection {
        public final CourseDetailViewModel.Target target;

        public Current(CourseDetailViewModel.Target target) {
            this.target = target;
        }
    }

    public static final class Empty extends UnitSelection {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }
    }

    public static final class Unset extends UnitSelection {
    }
}
