/*
 * Chooses the next source from a Nullable course. When it holds no Course, the server observable
 * stored in the shared ObjectRef is returned. Otherwise the repository is asked to ensure the test
 * is initiated for that course and the captured page, and the outcome is mapped with a
 * ResultMapper built from the original Nullable.
 */
package data.repository;

import app.mapping.ResultMapper;

import app.util.optional.Nullable;

import course.model.Course;

import app.util4.AppUtils;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Ref;

public final class ServerFirstFallback implements Function {
    public final Ref.ObjectRef serverObservable;
    public final CourseUnitRepository owner;
    public final int page;

    @Override
    public final Object apply(Object obj) {
        Ref.ObjectRef valueHolder = this.serverObservable;
        CourseUnitRepository courseUnitRepository = this.owner;
        int i = this.page;
        Nullable nullable = (Nullable) obj;
        AppUtils.checkNotNullParameter(valueHolder, "$obsServer");
        AppUtils.checkNotNullParameter(courseUnitRepository, "this$0");
        // The cast assumes any value present is a Course; another type throws ClassCastException.
        Course course = (Course) nullable.value;
        // The ObjectRef is read when apply runs, not at construction, so an observable assigned to
        // it later is still the one used.
        return course == null ? (ObservableSource) valueHolder.element : courseUnitRepository.ensureTestInitiated(course, i).map(new ResultMapper(nullable, 16));
    }

    public ServerFirstFallback(Ref.ObjectRef valueHolder, CourseUnitRepository courseUnitRepository, int i) {
        this.serverObservable = valueHolder;
        this.owner = courseUnitRepository;
        this.page = i;
    }
}
