/*
 * Stores the given completion flag in the view model's shared state as isUnitCompleted.
 */
package unit2

class CompletionFlagSetter(val viewModel: CoursePlayerViewModel) : (Boolean) -> Unit {

    override fun invoke(completed: Boolean) {

        viewModel.state.isUnitCompleted = completed
    }
}
