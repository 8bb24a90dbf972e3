/*
 * Ignores the incoming pair and rebuilds each item's selected index from the current answers.
 */
package app.discussion.likert

class ScaleOptionsMapper(private val viewModel: LikertViewModel) :
    (Pair<Int, Int>) -> Array<Int> {
    override fun invoke(selection: Pair<Int, Int>) =
        viewModel.buildSelection(viewModel.getFirstOptions(), viewModel.answers)
}
