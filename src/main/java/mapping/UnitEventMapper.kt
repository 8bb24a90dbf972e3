package mapping

import io.reactivex.rxjava3.functions.Function
import unit2.UnitFragment

/** A resume of the unit player → whether the unit it shows is completed (the reload's flag). */
class UnitEventMapper(private val fragment: UnitFragment, private val kind: Int) : Function<Unit, Boolean> {

    override fun apply(resume: Unit): Boolean = fragment.unitViewModel().state.isUnitCompleted
}
