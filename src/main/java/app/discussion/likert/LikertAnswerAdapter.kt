/*
 * Shows one Likert question's answers as a horizontal or vertical strip of circles, each with its
 * text plus a start line and an end line, and marks the answer at selectedIndex as checked.
 * onCreateViewHolder picks the layout and holder subclass from orientation. onBindViewHolder tells
 * each holder whether its answer is first, middle or last, so the holder can hide the outer lines.
 * Every bind installs a click listener built from this adapter and the bound position, and
 * selectionEvents exposes selectionSubject as an Observable. Horizontal items also take a fixed
 * width when answerWidth is positive.
 */
package app.discussion.likert

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import binding.ItemQuestionLikertAnswerHorizontalBinding
import binding.ItemQuestionLikertAnswerVerticalBinding
import com.ixnolor.android.application.R
import course.model.AnswerEntry

/**
 * selectedIndex is read on every bind, so a change shows only after the affected items are
 * rebound. RecyclerView.NO_POSITION or any out-of-range value checks no answer.
 */
class LikertAnswerAdapter(
        val answers: List<AnswerEntry>,
        var selectedIndex: Int,
        val orientation: Int,
        val answerWidth: Int
) : RecyclerView.Adapter<LikertAnswerAdapter.AnswerViewHolder>() {

    enum class AnswerPosition {
        FIRST,
        MIDDLE,
        LAST
    }

    /**
     * A PublishSubject does not replay, so positions emitted before a subscriber attaches never
     * reach it.
     */
    val selectionSubject = PublishSubject.create<Int>()

    /**
     * hide() stops subscribers from casting back to the subject and pushing their own values.
     */
    val selectionEvents: Observable<Int> = selectionSubject.hide()

    init {
        // RecyclerView restores scroll state only once the adapter has items; answers is fixed at
        // construction.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun getItemCount(): Int = answers.size

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        // A position outside answers leaves the holder as it was.
        val answer = answers.getOrNull(position)

        if (answer != null) {
            // Branches are tried in order. With five answers, 0 is FIRST, 4 is LAST and 1 to 3 are
            // MIDDLE. With one answer, position 0 is FIRST rather than LAST, so its end line stays
            // visible.
            val answerPosition = when (position) {
                0 -> AnswerPosition.FIRST
                itemCount - 1 -> AnswerPosition.LAST
                else -> AnswerPosition.MIDDLE
            }

            holder.bind(answer, position, answerPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        // Each required child view is looked up in turn; the id of the first missing one is reported.
        if (orientation == RecyclerView.HORIZONTAL) {
            val itemView: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_question_likert_answer_horizontal, parent, false)
            // The inflated root must be a ConstraintLayout, or this cast throws
            // ClassCastException; the vertical branch below has the same rule.
            val rootLayout = itemView as ConstraintLayout
            var missingId = R.id.end_line
            val endLine = ViewBindings.findChildViewById<View>(itemView, missingId)
            if (endLine != null) {
                missingId = R.id.image_answer
                val imageAnswer = ViewBindings.findChildViewById<ImageView>(itemView, missingId)
                if (imageAnswer != null) {
                    missingId = R.id.start_line
                    val startLine = ViewBindings.findChildViewById<View>(itemView, missingId)
                    if (startLine != null) {
                        missingId = R.id.text_answer
                        val textAnswer = ViewBindings.findChildViewById<TextView>(itemView, missingId)
                        if (textAnswer != null) {
                            return HorizontalAnswerViewHolder(
                                    ItemQuestionLikertAnswerHorizontalBinding(rootLayout, rootLayout, endLine, imageAnswer, startLine, textAnswer)
                            )
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
        }
        val itemView: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_question_likert_answer_vertical, parent, false)
        val rootLayout = itemView as ConstraintLayout
        var missingId = R.id.end_line
        val endLine = ViewBindings.findChildViewById<View>(itemView, missingId)
        if (endLine != null) {
            missingId = R.id.image_answer
            val imageAnswer = ViewBindings.findChildViewById<ImageView>(itemView, missingId)
            if (imageAnswer != null) {
                missingId = R.id.start_line
                val startLine = ViewBindings.findChildViewById<View>(itemView, missingId)
                if (startLine != null) {
                    missingId = R.id.text_answer
                    val textAnswer = ViewBindings.findChildViewById<TextView>(itemView, missingId)
                    if (textAnswer != null) {
                        return VerticalAnswerViewHolder(
                                ItemQuestionLikertAnswerVerticalBinding(rootLayout, rootLayout, endLine, imageAnswer, startLine, textAnswer)
                        )
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
    }

    open inner class AnswerViewHolder(private val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This only installs the click listener; subclasses call it first and then fill the views.
         * The listener keeps the position bound now until the next bind.
         */
        open fun bind(answer: AnswerEntry, position: Int, answerPosition: AnswerPosition) {
            with(getBinding().root) {
                setOnClickListener(AnswerClickListener(this@LikertAnswerAdapter, position))
            }
        }

        fun bindViews(
                answer: AnswerEntry,
                position: Int,
                answerPosition: AnswerPosition,
                textAnswer: TextView,
                imageAnswer: ImageView,
                startLine: View,
                endLine: View
        ) {
            textAnswer.text = answer.value

            // For example, selectedIndex 2 checks position 2 and leaves every other answer with
            // the default circle.
            imageAnswer.setImageResource(if (selectedIndex == position) {
                R.drawable.ic_question_circle_checked
            } else {
                R.drawable.ic_question_circle_default
            })

            // A first item has no start line and a last item has no end line; middle items show
            // both.
            startLine.visibility = if (answerPosition == AnswerPosition.MIDDLE || answerPosition == AnswerPosition.LAST) {
                View.VISIBLE
            } else {
                View.GONE
            }

            endLine.visibility = if (answerPosition == AnswerPosition.MIDDLE || answerPosition == AnswerPosition.FIRST) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        /**
         * Subclasses narrow the return type to their own binding, so bind reaches the root of
         * whichever binding the holder has.
         */
        open fun getBinding(): ViewBinding {
            return binding
        }
    }

    inner class HorizontalAnswerViewHolder(
            private val horizontalBinding: ItemQuestionLikertAnswerHorizontalBinding
    ) : AnswerViewHolder(horizontalBinding) {

        override fun bind(answer: AnswerEntry, position: Int, answerPosition: AnswerPosition) {
            super.bind(answer, position, answerPosition)

            with(horizontalBinding) {
                bindViews(answer, position, answerPosition, textAnswer, imageAnswer, startLine, endLine)
                with(rootLayout) {
                    updateLayoutParams<ViewGroup.LayoutParams> {
                        width = when {
                            // Zero or a negative value means wrap the content; 120 makes the item
                            // 120 pixels wide.
                            answerWidth <= 0 -> ViewGroup.LayoutParams.WRAP_CONTENT
                            else -> answerWidth
                        }
                    }
                }
            }
        }

        override fun getBinding(): ItemQuestionLikertAnswerHorizontalBinding {
            return horizontalBinding
        }
    }

    inner class VerticalAnswerViewHolder(private val verticalBinding: ItemQuestionLikertAnswerVerticalBinding) : AnswerViewHolder(verticalBinding) {

        override fun bind(answer: AnswerEntry, position: Int, answerPosition: AnswerPosition) {
            super.bind(answer, position, answerPosition)

            with(verticalBinding) {
                // Unlike the horizontal holder, this one keeps the width set by its layout.
                bindViews(answer, position, answerPosition, textAnswer, imageAnswer, startLine, endLine)
            }
        }

        override fun getBinding(): ItemQuestionLikertAnswerVerticalBinding {
            return verticalBinding
        }
    }
}
