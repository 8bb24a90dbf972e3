/*
 * Re-renders a unit row when its source emits: whatever value arrives, b() calls the view holder's
 * bindUnit again with the stored unit and flag. The holder, unit and flag are fixed at
 * construction, so each emission redraws the same unit.
 */
package app.course.ui;

import app.unit.UnitState;

public final class UnitUpdateConsumer implements ol.e_2 {
    public final UnitsAdapter.UnitViewHolder owner;
    public final UnitState unit;
    /**
     * Passed unchanged to bindUnit as its second argument on every emission.
     */
    public final boolean flag;

    public UnitUpdateConsumer(UnitsAdapter.UnitViewHolder unitViewHolder, UnitState unitState, int position, boolean flag) {
        this.owner = unitViewHolder;
        this.unit = unitState;
        this.flag = flag;
    }

    @Override
    public final void b(Object obj) {
        UnitsAdapter.UnitViewHolder unitViewHolder = this.owner;
        UnitState unitState = this.unit;
        boolean flag = this.flag;
        // The emitted value is not needed; the unit is simply bound again.
        unitViewHolder.bindUnit(unitState, flag);
    }
}
