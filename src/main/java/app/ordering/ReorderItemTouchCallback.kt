/*
 * ItemTouchHelper callback that allows only vertical drags of QuestionAnswerAdapter rows. Each
 * move swaps two entries in answers, and the final key order is published once the row is
 * released.
 */
package app.ordering

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

internal class ReorderItemTouchCallback(
	private val adapter: QuestionAnswerAdapter
) : ItemTouchHelper.SimpleCallback(
	DRAG_DIRECTIONS,
	SWIPE_DIRECTIONS
) {
	override fun onMove(
		recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
	) = viewHolder.bindingAdapterPosition
		.also { source ->
			val destination = target.bindingAdapterPosition
			// Dragging index 2 to 0 step by step swaps 2 with 1 and then 1 with 0, so [a,b,c]
			// becomes [c,a,b].
			Collections.swap(adapter.answers, source, destination)
			adapter.notifyItemMoved(source, destination)
		}
		.let { true }

	override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

	override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
		super.clearView(recyclerView, viewHolder)
		// This runs when the gesture ends, so subscribers get one key list per drag rather than
		// one per swap.
		adapter.answersSubject.onNext(adapter.answers.map { it.key })
	}

	override fun onChildDraw(
		canvas: Canvas,
		recyclerView: RecyclerView,
		viewHolder: RecyclerView.ViewHolder,
		dX: Float,
		dY: Float,
        actionState: Int,
		isCurrentlyActive: Boolean
	) = when (actionState) {
            ItemTouchHelper.ACTION_STATE_DRAG ->
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

			else -> Unit
        }

	companion object {
		private const val DRAG_DIRECTIONS = ItemTouchHelper.UP or ItemTouchHelper.DOWN
		/**
		 * Zero disables swiping, so onSwiped is never triggered.
		 */
		private const val SWIPE_DIRECTIONS = 0
	}
}
