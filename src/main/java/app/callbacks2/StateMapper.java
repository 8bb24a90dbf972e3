package app.callbacks2;

import kotlin.collections.CollectionsKt;
import app.model4.Quiz2;
import course.model.CompletionStatus;
import domain.UnitState;
import io.reactivex.rxjava3.functions.Function;
import app.quiz2.UnitContentLoader;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * The owner's type depends on the role: apply casts it to UnitContentLoader and accept casts it
 * to EventTime, so calling the other method throws ClassCastException.
 */
public final class StateMapper implements ListenerSet.Event, Function {
    public final Object owner;
    public final int index;

    @Override
    public Object apply(Object object) {
        UnitContentLoader owner = (UnitContentLoader) this.owner;
        int index = this.index;
        // Only the first unit found for the id is used, and an empty result maps to Missing.
        Quiz2 unit = CollectionsKt.firstOrNull(owner.dbCourses.getUnitById(index));
        // Any status other than completed, including null, maps to Incomplete.
        return unit == null ? UnitState.Missing.INSTANCE
                : unit.getCompletionStatus() != CompletionStatus.completed ? UnitState.Incomplete.INSTANCE
                : UnitState.Completed.INSTANCE;
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener.EventTime owner = (AnalyticsListener.EventTime) this.owner;
        int index = this.index;
        ((AnalyticsListener) listener).onCountChanged(owner, index);
    }

    public StateMapper(Object object, int n) {
        this.owner = object;
        this.index = n;
    }
}
