package app.search

import course.model.AccessState

/** A tapped unit's access: an open unit is opened at once; the status goes on to the screen, which explains a closed one. */
class CourseUnitResultMapper(private val owner: SearchStore, private val courseId: Int, private val unitId: Int) :
    (AccessState) -> SearchStore.StatusEvent {
    override fun invoke(status: AccessState): SearchStore.StatusEvent {
        if (status == AccessState.CourseAccessOpen) CourseUnitLauncher(owner, courseId, unitId)()
        return SearchStore.StatusEvent(status)
    }
}
