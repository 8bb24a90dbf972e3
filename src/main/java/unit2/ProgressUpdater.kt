/*
 * Shows the state's isUnitCompleted on the navigator; the passed flag itself is ignored.
 */
package unit2

class ProgressUpdater(val fragment: CoursePlayerFragment) : (Boolean) -> Unit {

    override fun invoke(completed: Boolean) {

        fragment.navigator?.setCompleted(fragment.unitViewModel().state.isUnitCompleted)
    }
}
