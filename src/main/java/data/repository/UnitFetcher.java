package data.repository;

import java.util.List;

/**
 * kind selects the action: 0 inserts the captured units, and any other value loads units by the
 * captured ids.
 */
public final class UnitFetcher implements ol.f_2 {
    public final int kind;
    public final CourseUnitRepository owner;
    public final List units;

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                CourseUnitRepository courseUnitRepository = this.owner;
                List list = this.units;
                // The incoming value is ignored in both branches; only the captured list is used.
                tm.l_2 unit = (tm.l_2) obj;
                x2.g_2.l(courseUnitRepository, "this$0");
                x2.g_2.l(list, "$units");
                return courseUnitRepository.dbCourses.insertUnits(list);
            default:
                CourseUnitRepository repository = this.owner;
                List unitIds = this.units;
                tm.l_2 result = (tm.l_2) obj;
                x2.g_2.l(repository, "this$0");
                x2.g_2.l(unitIds, "$unitIds");
                return repository.dbCourses.loadUnits(unitIds);
        }
    }

    public UnitFetcher(CourseUnitRepository courseUnitRepository, List list, int i) {
        this.kind = i;
        this.owner = courseUnitRepository;
        this.units = list;
    }
}
