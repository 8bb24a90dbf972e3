/*
 * Fragment factory that builds a UnitFragment. It sets the fragment's onCreateCallback to a
 * UnitPositionSetter that holds the course id and the unit id.
 */
package app.screen.factories

import unit2.UnitFragment
import unit2.UnitPositionSetter

class ScreenFactory(private val courseId: Int, private val unitId: Int) :
    () -> androidx.fragment.app.Fragment {
    override fun invoke(): androidx.fragment.app.Fragment {
        val fragment = UnitFragment()
        fragment.onCreateCallback = UnitPositionSetter(
            fragment,
            courseId,
            unitId
        )
        return fragment
    }
}
