package app.quiz

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.model.StylableQuestionStorage
import app.question.view.QuestionViewFactory

/**
 * The test screen's pages, one question a page. A page starts from the answer the view model
 * holds for its position; survey questions are shown as such.
 */
class TestPagerAdapter(fragment: Fragment, private val viewModel: QuestionViewModel) : FragmentStateAdapter(fragment) {

    val questions = mutableListOf<StylableQuestionStorage>()

    var isSurvey = false

    override fun getItemCount(): Int = questions.size

    override fun getItemId(position: Int): Long = questions.getOrNull(position)?.id?.toLong() ?: position.toLong()

    override fun containsItem(itemId: Long): Boolean = questions.indices.any { getItemId(it) == itemId }

    /** The last page's button submits the whole test or survey. */
    override fun createFragment(position: Int): Fragment =
        QuestionViewFactory().create(questions[position], isSurvey, position == questions.lastIndex, viewModel.answers[position]) as Fragment
}
