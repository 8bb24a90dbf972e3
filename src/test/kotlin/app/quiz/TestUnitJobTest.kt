package app.quiz

import android.os.Looper
import android.widget.EditText
import android.widget.RadioButton
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ordering.QuestionAnswerAdapter
import app.question.DragAndDropQuestionFragment
import app.unittest.UnitTestBeginEndFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import host.AppStartOnStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A test unit from the app's start: its unit page's start button opens the test, each question is answered, the stand-in scores it. */
@RunWith(RobolectricTestRunner::class)
class TestUnitJobTest : AppStartOnStandIn() {

    /** Opens unit [unitId] of course 1 in the player, as the units tab does, and taps its start button. */
    private fun startTest(unitId: Int): Pair<MainActivity, TestFragment> {
        val activity = openUnit(1, unitId)
        val shown = waitFor { activity.shown<UnitTestBeginEndFragment>()?.view != null }
        assertTrue("the unit page shows its start button", shown)
        activity.shown<UnitTestBeginEndFragment>()!!.binding.buttonStart.performClick()
        val ok = waitFor { activity.shown<TestFragment>()?.let { it.questionCount > 0 } == true }
        assertTrue("the test page shows its questions", ok)
        return activity to activity.shown<TestFragment>()!!
    }

    /** The question on the test page, once the pager shows page [position]. */
    private fun page(test: TestFragment, position: Int): Fragment {
        assertTrue("page ${position + 1} shows", waitFor { test.currentPosition == position && (test.currentFragment as? Fragment)?.view != null })
        return test.currentFragment as Fragment
    }

    private fun submit(page: Fragment) {
        page.requireView().findViewById<QuestionSubmitButton>(R.id.button_submit).morphableButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun choose(page: Fragment, option: Int) =
        (page.requireView().findViewById<ViewGroup>(R.id.options).getChildAt(option) as RadioButton).performClick()

    @Test
    fun aTestUnitIsStartedAnsweredAndScored() {
        val (activity, test) = startTest(106)
        assertEquals(5, test.questionCount)
        page(test, 0).also { choose(it, 0); submit(it) }   // Paris
        page(test, 1).also { choose(it, 0); submit(it) }   // True
        // free text: an empty answer stays on its page, a typed one goes on
        val freeText = page(test, 2)
        submit(freeText)
        assertEquals(QuestionSubmitButton.ButtonState.EMPTY_ANSWER, freeText.requireView().findViewById<QuestionSubmitButton>(R.id.button_submit).state)
        assertEquals(2, test.currentPosition)
        freeText.requireView().findViewById<EditText>(R.id.edit_text).setText("It goes round the sun")
        submit(freeText)
        // ordering: the rows in number order, as a drag's end hands the adapter's keys on
        val ordering = page(test, 3)
        (ordering.requireView().findViewById<RecyclerView>(R.id.recycler_answers).adapter as QuestionAnswerAdapter).answersSubject.onNext(listOf("1", "2", "3"))
        submit(ordering)
        // drag and drop: the pairs as the page's script reports them
        val dragAndDrop = page(test, 4) as DragAndDropQuestionFragment
        dragAndDrop.answerTracker.idPairsUpdatedByUser("""[["a","x"],["b","y"]]""")
        submit(dragAndDrop)

        assertTrue("the stand-in scored the answers", waitFor { server.unitProgress("learner", 106)?.get("score") != null })
        assertEquals(100.0, (server.unitProgress("learner", 106)!!["score"] as Number).toDouble(), 0.01)
        assertTrue("completed, the test page closes", waitFor { activity.shown<TestFragment>() == null })
    }
}
