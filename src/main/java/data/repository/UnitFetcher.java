/*
 * Ignores the Unit signal it gets and returns a database call chosen by kind. Kind 0 inserts the
 * captured units; any other kind loads units by the captured ids. A step that only signals
 * completion can therefore be followed directly by that database work.
 */
package data.repository;

import java.util.List;

import app.util4.AppUtils;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Unit;

public final class UnitFetcher implements Function {
    public final int kind;
    public final CourseUnitRepository owner;
    /**
     * Unit objects for kind 0, unit ids for other kinds; the list is passed to the database as
     * given.
     */
    public final List units;

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                CourseUnitRepository courseUnitRepository = this.owner;
                List list = this.units;
                Unit unit = (Unit) obj;
                AppUtils.checkNotNullParameter(courseUnitRepository, "this$0");
                AppUtils.checkNotNullParameter(list, "$units");
                return courseUnitRepository.dbCourses.insertUnits(list);
            default:
                CourseUnitRepository repository = this.owner;
                List unitIds = this.units;
                Unit result = (Unit) obj;
                AppUtils.checkNotNullParameter(repository, "this$0");
                AppUtils.checkNotNullParameter(unitIds, "$unitIds");
                return repository.dbCourses.loadUnits(unitIds);
        }
    }

    public UnitFetcher(CourseUnitRepository courseUnitRepository, List list, int i) {
        this.kind = i;
        this.owner = courseUnitRepository;
        this.units = list;
    }
}
