package app.search

import app.search.items.SearchItem
import io.reactivex.rxjava3.core.Observable

class SearchItemMapper(private val owner: SearchStore) : (SearchItem) -> Observable<SearchStore.StatusEvent> {
    override fun invoke(item: SearchItem): Observable<SearchStore.StatusEvent> {
        // Non-loaded items get an empty stream and make no repository call.
        if (item !is SearchItem.Loaded) {
            return Observable.empty()
        }
        val loaded = item.value
        val courseId = loaded.course.id
        val unitId = loaded.unit.id
        // Looks up the unit's access by the loaded item's course and unit ids, then maps the result.
        return owner.courseRepository.getLessonScore(courseId, unitId)
            .map(CourseUnitResultMapper(owner, courseId, unitId))
    }
}
