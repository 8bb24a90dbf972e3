/*
 * Lists Likert questions, each row showing its decoded title above a nested RecyclerView of
 * answers driven by a fresh LikertAnswerAdapter. The host fills questions (or items) and
 * selectedAnswers, indexed by row. It also sets innerPadding and outerPadding, which reach each
 * answer adapter as its orientation and answer width and are exposed as orientation and
 * measuredWidth. Row ids come from the question ids, with stable ids switched on.
 */
package app.discussion.likert

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import adapters.BaseListAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.decodeBase64
import binding.RecyclerSectionBinding
import com.ixnolor.android.application.R
import course.model.UnitItem
import app.rx2.x

class QuestionListAdapter(fragment: Fragment) : BaseListAdapter<RecyclerView.ViewHolder>(fragment) {

    /**
     * Mutating this list does not notify the adapter, so the caller must send the matching notify
     * call.
     */
    val questions: MutableList<UnitItem> = mutableListOf()
    /**
     * Entry i is the chosen answer index for row i. A null array, a short array or a null entry
     * means nothing is checked.
     */
    var selectedAnswers: Array<Int?>? = null
    var innerPadding: Int = 0
    var outerPadding: Int = 0

    val selectionSubject = PublishSubject.create<Pair<Int, Int>>()

    val selectionEvents: Observable<Pair<Int, Int>> = selectionSubject.hide()

    init {
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // This must run before any observer registers, since RecyclerView throws if stable ids
        // change while observed.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = questions.size

    /**
     * A position with no question, or a question without an id, gets -1.
     */
    override fun getItemId(position: Int): Long = questions.getOrNull(position)?.id?.toLong() ?: -1L

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This throws ClassCastException for any other holder type; onCreateViewHolder only
        // creates QuestionViewHolder.
        holder as QuestionViewHolder
        val question = questions.getOrNull(position)

        if (question != null) {
            with(holder.binding) {
                val title = question.title
                // A null title shows as empty text.
                questionText.text = if (title != null) title.decodeBase64() else ""
                // This falls back to NO_POSITION (-1), which matches no answer index, so no circle
                // is checked.
                val selectedAnswer = selectedAnswers?.getOrNull(position) ?: RecyclerView.NO_POSITION

                with(horizontalSection) {
                    // innerPadding serves as the orientation here, 0 for a row and 1 for a column;
                    // a new manager is set on every bind.
                    layoutManager = LinearLayoutManager(context, innerPadding, false)
                    val answers = question.answerSet?.answers

                    // Questions without an answer set clear the adapter already on the recycled
                    // row.
                    if (answers != null) {
                        // A new adapter is created per bind, so the chosen answer lives in
                        // selectedAnswers rather than in the recycled row; outerPadding becomes
                        // the answer width.
                        val adapter = LikertAnswerAdapter(answers, selectedAnswer, innerPadding, outerPadding)

                        // The consumer is built with this row's position as it was at bind time.
                        adapter.selectionEvents.x(
                                AnswerSelectionConsumer(this@QuestionListAdapter, position),
                                ql.a_2.e,
                                ql.a_2.c
                        )

                        this.adapter = adapter
                    } else {
                        this.adapter = null
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_question_likert_question, parent, false)
        // Each required child view is looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.recycler_view_answers
        val horizontalSection = ViewBindings.findChildViewById<RecyclerView>(itemView, missingId)
        if (horizontalSection != null) {
            missingId = R.id.text_view_question
            val questionText = ViewBindings.findChildViewById<TextView>(itemView, missingId)
            if (questionText != null) {
                // The inflated root must be a LinearLayout, or this cast throws
                // ClassCastException.
                val rootLayout = itemView as LinearLayout
                return QuestionViewHolder(RecyclerSectionBinding(rootLayout, horizontalSection, questionText))
            }
        }
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
    }

    inner class QuestionViewHolder(val binding: RecyclerSectionBinding) : RecyclerView.ViewHolder(binding.rootLayout)
    /** The scale's layout: 0 lays the answers out in a row, 1 in a column (passed to each row's answers). */
    var orientation: Int
        get() = innerPadding
        set(value) {
            // Rows already bound keep their old answer adapter until they are rebound.
            innerPadding = value
        }

    /** The width of the widest answer (passed to each row's answers). */
    var measuredWidth: Int
        get() = outerPadding
        set(value) {
            // As with orientation, only rows bound after this change use the new width.
            outerPadding = value
        }

    /** The scale's rows. */
    val items: MutableList<UnitItem>
        get() = questions
}
