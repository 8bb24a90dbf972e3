/*
 * Emits exactly one Nullable per subscriber and then completes. The value is the first unit the
 * repository's database finds for the captured index, or an empty Nullable when there is none or
 * it is a placeholder or blank. The lookup runs at subscribe time, so every subscription queries
 * again.
 */
package data.repository;

import app.content.ContentTypes;

import app.model4.Quiz2;

import app.util.optional.Nullable;

import app.util4.AppUtils;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import kotlin.collections.CollectionsKt;

public final class ItemEmitter implements ObservableOnSubscribe {
    public final CourseUnitRepository owner;
    public final int index;

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        CourseUnitRepository courseUnitRepository = this.owner;
        int i = this.index;
        AppUtils.checkNotNullParameter(courseUnitRepository, "this$0");
        // findUnits may return several matches; only the first is used, and an empty result gives
        // null.
        Quiz2 quiz2 = CollectionsKt.firstOrNull(courseUnitRepository.dbCourses.findUnits(i));
        // Missing, placeholder or blank units are emitted as an empty value.
        if (quiz2 == null || ContentTypes.isPlaceholder(quiz2) || ContentTypes.isBlank(quiz2)) {
            Nullable nullable = new Nullable(null);
            ObservableEmitter emptyEmitter = emitter;
            // The stream does not error for a missing unit; subscribers always get one value
            // followed by completion.
            emptyEmitter.onNext(nullable);
            emptyEmitter.onComplete();
            return;
        }
        Nullable unitValue = new Nullable(quiz2);
        ObservableEmitter unitEmitter = emitter;
        unitEmitter.onNext(unitValue);
        unitEmitter.onComplete();
    }

    public ItemEmitter(CourseUnitRepository courseUnitRepository, int i) {
        this.owner = courseUnitRepository;
        this.index = i;
    }
}
