package app.mapping

import app.bridge.UnitsFacade
import app.content.ContentTypes
import course.model.Assignment
import course.model.CourseUnit
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * The units facade's stored unit: its download status and the unit as stored (either may be
 * missing), read from the facade's stores. [step] is the facade's number for this step.
 */
class UnitLoader(
    private val facade: UnitsFacade,
    private val unitId: Int,
    private val step: Int
) : ObservableOnSubscribe<Pair<Assignment?, CourseUnit?>> {
    override fun subscribe(emitter: ObservableEmitter<Pair<Assignment?, CourseUnit?>>) {
        val status: Assignment? = facade.downloads.findByUnitId(unitId).firstOrNull()
        val unit: CourseUnit? = facade.store.findUnits(unitId).firstOrNull()?.let { ContentTypes.duplicate(it) }
        emitter.onNext(Pair(status, unit))
        emitter.onComplete()
    }
}
