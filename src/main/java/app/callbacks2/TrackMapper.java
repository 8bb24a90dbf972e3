/*
 * Plays one of two roles, depending on what owner holds. With a CourseUnitRepository, apply looks
 * up the unit whose id is index and returns it wrapped in Nullable, but only if it should be
 * shown. With an EventTime, invoke forwards index to onIndexChanged. Each method casts owner to
 * its own role's type, so using an instance in the other role throws ClassCastException.
 */
package app.callbacks2;

import checks.UnitChecks;
import kotlin.collections.CollectionsKt;
import app.model4.Quiz2;
import io.reactivex.rxjava3.functions.Function;
import app.util.optional.Nullable;
import data.repository.CourseUnitRepository;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TrackMapper implements ListenerSet.Event, Function {
    public final Object owner;
    public final int index;

    public TrackMapper(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override public Object apply(Object object) {
        CourseUnitRepository owner = (CourseUnitRepository) this.owner;
        int index = this.index;

        Nullable<Quiz2> nullable;

        // firstOrNull yields null when the query returns no unit for this id.
        final Quiz2 unit = CollectionsKt.firstOrNull(owner.dbCourses.getUnitById(index));
        // A unit is kept unless it is missing or a placeholder, or is blank while visible. For
        // example, a blank unit hidden from the learner is kept, and a blank visible one is
        // dropped.
        if (unit != null && !UnitChecks.isPlaceholder(unit)
                && (!UnitChecks.isBlank(unit) || UnitChecks.isHiddenFromLearner(unit))) {
            nullable = new Nullable<>(unit);
        } else nullable = new Nullable<>(null);
        return nullable;
    }

    @Override public void invoke(Object listener) {
        ((AnalyticsListener) listener).onIndexChanged((AnalyticsListener.EventTime) owner, index);
    }
}
