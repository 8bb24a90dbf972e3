package app.callbacks2;

import catalog.CourseSummary;
import app.courses.ui.CourseListViewModel;
import app.download2.UnitDownloadTask;
import app.rx2.CounterObservable;
import app.profile.ProfileViewModel;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * R8 merged these into MultiCallback2: kind 2 of apply (the profile screen's loading step, which the Kotlin
 * ProfileViewModel steps now do), test (the course list's selection filter; CourseSelectionHandler keeps the
 * selected course now) and run (UnitDownloadTask's completion step, which the Kotlin task does itself).
 * Nothing creates them (no kind 2; nothing hands MultiCallback2 in as a predicate or an action). Left out of
 * the build: they read members and types (ProfileViewModel.loadingIndicator, catalog.CourseSummary, the task's
 * private finish) that the rewritten classes no longer have in this shape.
 */
final class MultiCallback2LeftOut implements Predicate, Action {
    final Object owner;
    final Object arg;
    final int kind;

    MultiCallback2LeftOut(Object owner, Object arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    /** Kind 2 of MultiCallback2.apply. */
    Object applyKind2(Object obj) {
        switch (kind) {

                // loading indicator composer
                case 2:
                    final ProfileViewModel profileViewModel = (ProfileViewModel) this.owner;
                    final CounterObservable refs = (CounterObservable) this.arg;
                    return androidx.appcompat.widget.o_2.J0(profileViewModel.loadingIndicator.trackLoading(true), refs);
            default:
                return null;
        }
    }

    // passes only the selected course, selecting the first one seen
    @Override
    public boolean test(Object obj) {
        final CourseListViewModel courseListViewModel = (CourseListViewModel) this.owner;
        final CourseSummary course = (CourseSummary) this.arg;
        final Integer id = courseListViewModel.selectedCourseId;
        if (id != null) {
            final int intValue = id.intValue();
            final int i = course.id;
            if (intValue != i) {
                return false;
            }
        }
        final int i2 = course.id;
        courseListViewModel.selectedCourseId = i2;
        return true;
    }

    @Override
    public void run() {
        final UnitDownloadTask unitDownloadTask = (UnitDownloadTask) this.owner;
        final FlowableEmitter completer = (FlowableEmitter) this.arg;
        unitDownloadTask.finishSuccessfully(completer);
    }
}
