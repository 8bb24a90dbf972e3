package data.repository;

import app.content.ContentTypes;

import app.model4.Quiz2;

import app.util.optional.Nullable;

/**
 * Looks up the unit for the given index and emits it wrapped in Nullable, then completes, so
 * subscribers always get exactly one value followed by completion.
 */
public final class ItemEmitter implements kl.l_2 {
    public final CourseUnitRepository owner;
    public final int index;

    @Override
    public final void h(kl.k_2 emitter) {
        CourseUnitRepository courseUnitRepository = this.owner;
        int i = this.index;
        x2.g_2.l(courseUnitRepository, "this$0");
        Quiz2 quiz2 = um.o_2.O0(courseUnitRepository.dbCourses.findUnits(i));
        // Missing, placeholder or blank units are emitted as an empty value.
        if (quiz2 == null || ContentTypes.isPlaceholder(quiz2) || ContentTypes.isBlank(quiz2)) {
            // A null value is emitted instead of an error, so downstream treats an unusable unit
            // as absent.
            Nullable nullable = new Nullable(null);
            vl.c_2.a_2 emptyEmitter = (vl.c_2.a_2) emitter;
            emptyEmitter.b(nullable);
            emptyEmitter.onComplete();
            return;
        }
        Nullable unitValue = new Nullable(quiz2);
        vl.c_2.a_2 unitEmitter = (vl.c_2.a_2) emitter;
        unitEmitter.b(unitValue);
        unitEmitter.onComplete();
    }

    public ItemEmitter(CourseUnitRepository courseUnitRepository, int i) {
        this.owner = courseUnitRepository;
        this.index = i;
    }
}
