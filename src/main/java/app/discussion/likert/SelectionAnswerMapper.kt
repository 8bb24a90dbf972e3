/*
 * Turns a tapped (item index, option index) pair into stored answers. It rebuilds the current
 * per-item selection from the view model and overwrites the tapped item. It then replaces the view
 * model's answers with a new set that has one child per item, and each child holds a single entry.
 */
package app.discussion.likert

import course.model.getEntries
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ChildAnswerJson

class SelectionAnswerMapper(private val viewModel: LikertViewModel) : (Pair<Int, Int>) -> Unit {
    override fun invoke(selectedPosition: Pair<Int, Int>) {
        // Suppose there are three items with options A, B and C, and B is stored for the first
        // item. This gives [1, -1, -1], and the pair (2, 0) turns it into [1, -1, 0].
        viewModel.buildSelection(viewModel.getFirstOptions(), viewModel.answers)
            .also { selectedAnswerIndices ->
                selectedAnswerIndices[selectedPosition.first] = selectedPosition.second
            }
            .run {
                // If the first item has no options, the stored answers are left unchanged.
                viewModel.getFirstOptions()
                    ?.getEntries()
                    ?.let { answerEntries ->
                        viewModel.answers = AnswersJson().apply {
                            this.setChildren(
                                // build complete answers from entry selections for each item
                                this@run.mapIndexed { index, selectedAnswerIndex ->
                                    ChildAnswerJson().apply {
                                        val answerJson = AnswerJson().apply {
                                            // An index of -1, or one beyond the options, leaves
                                            // this entry's key and value unset. The example
                                            // therefore yields B, then an unset entry, then A.
                                            answerEntries.getOrNull(selectedAnswerIndex)?.let { answerEntryTouched ->
                                                // update entry as selected
                                                this.setKey(answerEntryTouched.getKey())
                                                this.setValue("on")
                                            }
                                        }

                                        // Ids follow the child question order, and an index with
                                        // no matching item gets 0.
                                        this.id = viewModel.getItems()?.getOrNull(index)?.getId() ?: 0

                                        // assign the selected entry into updated item
                                        this.answers = AnswersJson().apply {
                                            this.setEntries(listOf(answerJson))
                                        }
                                    }
                                }
                            )
                        }
                    }
            }
    }
}
