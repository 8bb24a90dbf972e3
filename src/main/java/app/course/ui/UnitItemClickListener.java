/*
 * Turns a tap on a unit row into an event: each click wraps the row's unit and position in a
 * UnitItemAndIndex and passes it to the adapter's unitClicks through b().
 */
package app.course.ui;

import android.view.View;

import app.unit.UnitState;

public final class UnitItemClickListener implements View.OnClickListener {
    public final UnitsAdapter owner;
    public final UnitState unit;
    /**
     * Captured when the listener is created, so a list that changes before the click still reports
     * this older index.
     */
    public final int position;

    public UnitItemClickListener(UnitsAdapter unitsAdapter, UnitState unitState, int position) {
        this.owner = unitsAdapter;
        this.unit = unitState;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        UnitsAdapter unitsAdapter = this.owner;
        UnitState unitState = this.unit;
        int index = this.position;
        unitsAdapter.unitClicks.b(new CourseDetailViewModel.UnitItemAndIndex(unitState, index));
    }
}
