/*
 * Diffs two selection arrays over the same question list, so only rows whose chosen answer changed
 * are rebound. Both sizes are the current question count, and every position is matched with
 * itself.
 */
package app.discussion.likert

import androidx.recyclerview.widget.DiffUtil

class SelectionDiffCallback(
        private val adapter: QuestionListAdapter,
        private val newSelection: Array<Int?>
) : DiffUtil.Callback() {

    /**
     * The old side is the adapter's current selectedAnswers, so the diff must be computed before
     * that field is replaced. For example, old [0, null, 2] against new [0, 1, 2] changes only row
     * 1, and a missing entry equals null.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return adapter.selectedAnswers?.getOrNull(oldItemPosition) == newSelection.getOrNull(newItemPosition)
    }

    override fun getOldListSize(): Int = adapter.questions.size

    override fun getNewListSize(): Int = adapter.questions.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return true
    }
}
