/*
 * Decides whether a long press on a unit row counts and, if it does, sends the unit and its
 * position to the adapter's unitLongClicks. A unit qualifies when it is completed, or when it is
 * passed and the flag allows passed units. The boolean result tells Android whether the press was
 * consumed.
 */
package app.course.ui;

import android.view.View;

import app.unit.UnitState;
import app.util4.AppUtils;

public final class UnitLongClickListener implements View.OnLongClickListener {
    public final UnitState unit;
    /**
     * Only widens the rule to passed units; completed units qualify whatever its value.
     */
    public final boolean flag;
    public final UnitsAdapter owner;
    public final int position;

    public UnitLongClickListener(UnitState unitState, boolean flag, UnitsAdapter unitsAdapter, int position) {
        this.unit = unitState;
        this.flag = flag;
        this.owner = unitsAdapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean handled;
        UnitState unitState = this.unit;
        boolean allowPassed = this.flag;
        UnitsAdapter unitsAdapter = this.owner;
        int index = this.position;
        // Long clicks apply to completed units, or to passed units when allowed.
        if (unitState.completed) {
            handled = true;
        } else if (AppUtils.equalsNullable(unitState.passed, Boolean.TRUE) && allowPassed) {
            handled = true;
        } else {
            handled = false;
        }
        if (!handled) {
            // Returning false leaves the long press unconsumed, so no event is emitted for that
            // row.
            return false;
        }
        unitsAdapter.unitLongClicks.b(new CourseDetailViewModel.UnitItemAndIndex(unitState, index));
        return true;
    }
}
