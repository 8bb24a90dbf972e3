/*
 * Holds two mapping steps for course units, chosen by kind. Kind 0 takes a unit fetched from the
 * server and corrects its type when it is visible to the learner and a known type can be inferred.
 * It then applies the repository's questions and returns the repository's test-initiation call for
 * the captured position. Any other kind takes a pair whose second element is a Course. If that
 * unit is not a placeholder, blank or complete, it is refreshed in the store and replaced by a
 * duplicate of the stored copy; the pair's first element is kept.
 */
package data.repository;

import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson;

import app.bridge.UnitsFacade;

import app.content.ContentTypes;

import app.model4.Quiz2;

import course.model.Course;

import course.model.ContentType;

import java.util.List;

import app.util4.AppUtils;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class UnitFetchMapper implements Function {
    public final int kind;
    /**
     * Holds a CourseUnitRepository for kind 0 and a UnitsFacade otherwise; if these do not match,
     * the cast in apply throws ClassCastException.
     */
    public final Object owner;
    public final int position;

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                CourseUnitRepository courseUnitRepository = (CourseUnitRepository) this.owner;
                int i = this.position;
                CourseUnitJson courseUnitJson = (CourseUnitJson) obj;
                AppUtils.checkNotNullParameter(courseUnitRepository, "this$0");
                AppUtils.checkNotNullExpressionValue(courseUnitJson, "unitFromServer");
                List<ContentType> types = ContentTypes.types;
                ContentType inferType = ContentTypes.inferType(courseUnitJson);
                // An unknown inferred type never overwrites the existing one, and units not
                // visible to the learner keep theirs.
                if (ContentTypes.isVisibleToLearner(courseUnitJson) && inferType != ContentType.unknown) {
                    courseUnitJson.type = inferType;
                }
                courseUnitRepository.applyQuestions(courseUnitJson);
                return courseUnitRepository.ensureTestInitiated(courseUnitJson, i);
            default:
                UnitsFacade unitsFacade = (UnitsFacade) this.owner;
                int index = this.position;
                Pair resultPair = (Pair) obj;
                AppUtils.checkNotNullParameter(unitsFacade, "this$0");
                Course course = (Course) resultPair.getSecond();
                if (course != null) {
                    List<ContentType> knownTypes = ContentTypes.types;
                    // Reload the unit from the store unless it is a placeholder, blank or already complete.
                    if (!ContentTypes.isPlaceholder(course) && !ContentTypes.isBlank(course) && !course.isComplete()) {
                        unitsFacade.store.refreshUnit(index);
                        // The store may hold several units for the index; the first is duplicated,
                        // and if none is found the pair's second element becomes null.
                        Quiz2 quiz2 = CollectionsKt.firstOrNull(unitsFacade.store.findUnits(index));
                        course = quiz2 == null ? null : ContentTypes.duplicate(quiz2);
                    }
                }
                return new Pair<>(resultPair.getFirst(), course);
        }
    }

    public UnitFetchMapper(Object obj, int i, int kind) {
        this.kind = kind;
        this.owner = obj;
        this.position = i;
    }
}
