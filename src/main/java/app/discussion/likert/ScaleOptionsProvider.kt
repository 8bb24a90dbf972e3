/*
 * On each refresh signal, rebuilds each item's selected index from the stored answers.
 */
package app.discussion.likert

class ScaleOptionsProvider(private val viewModel: LikertViewModel) :
    (Unit) -> Array<Int> {
    override fun invoke(refresh: Unit) =
        viewModel.buildSelection(viewModel.getFirstOptions(), viewModel.answers)
}
