/*
 * Pushes a per-item selection array into the fragment's adapter. It dispatches a diff so only
 * changed rows rebind, then re-adjusts the peek height.
 */
package app.discussion.likert

import androidx.recyclerview.widget.DiffUtil

class SelectionUpdater(private val fragment: LikertScaleFragment) :
    (Array<Int>) -> Unit {
    override fun invoke(selectedAnswerIndices: Array<Int>) {
        // update recycler
        val recyclerAdapter = fragment.adapter

        // compute differences and update
        val adapterUpdate = DiffUtil.calculateDiff(SelectionDiffCallback(recyclerAdapter, selectedAnswerIndices,))
        // The diff is computed before these writes. A null adapter selection array is left as it
        // is.
        selectedAnswerIndices.forEachIndexed { count, selectedAnswerIndex ->
            recyclerAdapter.selectedAnswers?.set(count, selectedAnswerIndex)
        }

        // apply updates
        adapterUpdate.dispatchUpdatesTo(recyclerAdapter)

        fragment.adjustPeekHeight()
    }
}
