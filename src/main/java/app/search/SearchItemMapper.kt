package app.search

import app.mapping.ResultMapper
import searchitems.SearchItem
import app.rx2.SharedObservables
import app.rx2.SharedStream

class SearchItemMapper(private val owner: SearchStore) : (SearchItem) -> SharedStream<Any?> {
    override fun invoke(item: SearchItem): SharedStream<Any?> {
        // Non-loaded items get a fixed stream and make no repository call.
        if (item !is SearchItem.Loaded) {
            return SharedStream(vl.z_2.j, x2.g_2.m)
        }
        val loaded = item.value
        val courseId = loaded.course.id
        val unitId = loaded.unit.id
        // Looks up the unit by the loaded item's course and unit ids, then maps the result.
        return SharedObservables.share(
            owner.courseRepository.getUnit(courseId, unitId)
                .n(CourseUnitResultMapper(owner, courseId, unitId))
                .n(ResultMapper(item, 9))
        )
    }
}
