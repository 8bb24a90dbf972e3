/*
 * Adapter for a drag-to-reorder list of answer entries, each row a handle icon and text.
 * ReorderItemTouchCallback reorders answers in place and then pushes the new key order through
 * answersSubject. Every holder shares viewDragSubject, which is exposed read-only as viewDragFlow.
 */
package app.ordering

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.r0_2
import androidx.recyclerview.widget.RecyclerView
import binding.IconTextBinding
import com.ixnolor.android.application.R
import course.model.AnswerEntry
import io.reactivex.rxjava3.subjects.PublishSubject
import gm.b_2
import ph.BaseListAdapter

class QuestionAnswerAdapter(
	fragment: Fragment
) : BaseListAdapter<RecyclerView.ViewHolder>(fragment) {
	init {
		stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
	}

	/**
	 * hide() exposes the stream as a plain Observable, so subscribers cannot push values into it.
	 */
	val answersSubject = PublishSubject.create<List<String>>()
	val answersFlow = answersSubject.hide()
	internal val viewDragSubject = PublishSubject.create<RecyclerView.ViewHolder>()
	internal val viewDragFlow = viewDragSubject.hide()

	/**
	 * The touch callback edits this list in place, and getItemCount reads it directly, so every
	 * edit needs a matching notify call.
	 */
	val answers = mutableListOf<AnswerEntry>()

	override fun getItemCount() = answers.count()

	override
	fun onCreateViewHolder(
		parent: ViewGroup, viewType: Int
	): RecyclerView.ViewHolder {
		val view = LayoutInflater
			.from(parent.context)
			.inflate(R.layout.item_order_question_answer, parent, false)
		// Looks up every required child view; missingId holds the id of the last lookup for the error message
		var missingId = R.id.image_view_handle
		run {
			val imageViewHandle = r0_2.E(view, missingId) as AppCompatImageView? ?: return@run
			missingId = R.id.text_view
			val textView = r0_2.E(view, missingId) as AppCompatTextView? ?: return@run
			return ReorderableViewHolder(
				IconTextBinding(view as ConstraintLayout, imageViewHandle, textView),
				viewDragSubject
			)
		}
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
	}

	override
	fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The cast holds because onCreateViewHolder only returns ReorderableViewHolder.
		val viewHolder = holder as ReorderableViewHolder
		val answer = answers.getOrNull(position) ?: return
		with(viewHolder) {
			binding.textView.text = answer.value
			// A new listener, tied to this holder, is set on each bind.
			binding.rootLayout.setOnTouchListener(DragTouchListener(this))
		}
	}
}
