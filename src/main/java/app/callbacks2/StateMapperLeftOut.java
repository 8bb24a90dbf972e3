package app.callbacks2;

import kotlin.collections.CollectionsKt;
import db.UnitEntity;
import course.model.CompletionStatus;
import domain.UnitState;
import io.reactivex.rxjava3.functions.Function;
import unitstatus.UnitStatusRepository;

/**
 * R8 merged this into StateMapper: apply, the unit loader's previous-unit step that maps a stored unit's status
 * (its one user, PreviousUnitResolver.apply, is left out in PreviousUnitResolverLeftOut). Nothing creates it
 * now. Left out of the build: it reads a UnitStatusRepository and UnitEntity that stand nowhere in the tree.
 */
final class StateMapperLeftOut implements Function {
    final Object owner;
    final int index;

    StateMapperLeftOut(Object object, int n) {
        this.owner = object;
        this.index = n;
    }

    @Override
    public Object apply(Object object) {
        UnitStatusRepository owner = (UnitStatusRepository) this.owner;
        int index = this.index;
        // Only the first unit found for the id is used, and an empty result maps to Missing.
        UnitEntity unit = CollectionsKt.firstOrNull(owner.unitDao.getUnitById(index));
        // Any status other than completed, including null, maps to Incomplete.
        return unit == null ? UnitState.Missing.INSTANCE
                : unit.getStatus() != CompletionStatus.completed ? UnitState.Incomplete.INSTANCE
                : UnitState.Completed.INSTANCE;
    }
}
