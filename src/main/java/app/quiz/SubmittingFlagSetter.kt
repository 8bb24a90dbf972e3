/*
 * Boolean callback copying its argument into the view model's state.isSubmitting flag.
 */
package app.quiz

class SubmittingFlagSetter(val viewModel: QuestionViewModel) :
    (Boolean) -> Unit {

    override fun invoke(it: Boolean): Unit {
        viewModel.state.isSubmitting = it
        return Unit
    }
}
