/*
 * Runs test and survey units end to end from the app's start, checking the results against
 * server.unitProgress. startTest opens a unit of course 1, taps its start button and waits for the
 * TestFragment to report its questions. page waits for the pager to settle on a position before a
 * question is touched, and submit taps the button and then idles the main looper. answerTheTest
 * walks the five questions of unit 106, one kind of input each. The tests then read back what the
 * server stored and the result text on the unit page.
 */
package app.quiz

import android.os.Looper
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.discussion.likert.LikertScaleFragment
import app.ordering.QuestionAnswerAdapter
import app.question.DragAndDropQuestionFragment
import app.question.DragDropAnswerTracker
import app.unittest.UnitTestBeginEndFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import host.AppStartOnStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A test or survey unit from the app's start: its unit page's start button opens the test, each question is answered, the stand-in stores and scores it. */
@RunWith(RobolectricTestRunner::class)
class TestUnitJobTest : AppStartOnStandIn() {

    /** Opens unit [unitId] of course 1 in the player, as the units tab does, and taps its start button. */
    private fun startTest(unitId: Int): Pair<MainActivity, TestFragment> {
        val activity = openUnit(1, unitId)
        // waitFor returns whether its condition came true, so each wait is asserted with a message
        // naming what failed.
        val shown = waitFor { activity.shown<UnitTestBeginEndFragment>()?.view != null }
        assertTrue("the unit page shows its start button", shown)
        activity.shown<UnitTestBeginEndFragment>()!!.binding.buttonStart.performClick()
        // The fragment being shown is not enough: the wait also requires questionCount above zero
        // before any page is read.
        val ok = waitFor { activity.shown<TestFragment>()?.let { it.questionCount > 0 } == true }
        assertTrue("the test page shows its questions", ok)
        return activity to activity.shown<TestFragment>()!!
    }

    /** The question on the test page, once the pager shows page [position]. */
    private fun page(test: TestFragment, position: Int): Fragment {
        // Requiring both the position and a created view means callers can use requireView without
        // it throwing.
        assertTrue("page ${position + 1} shows", waitFor { test.currentPosition == position && (test.currentFragment as? Fragment)?.view != null })
        return test.currentFragment as Fragment
    }

    private fun submit(page: Fragment) {
        // The click goes to the morphable button inside QuestionSubmitButton. Idling afterwards
        // lets any work the click posted run before the next check.
        page.requireView().findViewById<QuestionSubmitButton>(R.id.button_submit).morphableButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * option is a child index in the options group; 0 picks its first radio button.
     */
    private fun choose(page: Fragment, option: Int) =
        (page.requireView().findViewById<ViewGroup>(R.id.options).getChildAt(option) as RadioButton).performClick()

    /** Answers the five questions of unit 106, the first with option [capital] (0 is Paris, the right one), and submits. */
    private fun answerTheTest(test: TestFragment, capital: Int) {
        assertEquals(5, test.questionCount)
        // The first page is answered only once the question's HTML view has a height.
        page(test, 0).also { p -> assertTrue("the question's text is drawn", waitFor { p.requireView().findViewById<ExpandableHtmlView>(R.id.expandable_question).height > 0 }) }
        page(test, 0).also { choose(it, capital); submit(it) }
        page(test, 1).also { choose(it, 0); submit(it) }   // True
        // free text: an empty answer stays on its page, a typed one goes on
        val freeText = page(test, 2)
        submit(freeText)
        // With no text, the button is left in EMPTY_ANSWER and the pager stays on position 2.
        assertEquals(QuestionSubmitButton.ButtonState.EMPTY_ANSWER, freeText.requireView().findViewById<QuestionSubmitButton>(R.id.button_submit).state)
        assertEquals(2, test.currentPosition)
        freeText.requireView().findViewById<EditText>(R.id.edit_text).setText("It goes round the sun")
        submit(freeText)
        // ordering: the rows in number order, as a drag's end hands the adapter's keys on
        val ordering = page(test, 3)
        (ordering.requireView().findViewById<RecyclerView>(R.id.recycler_answers).adapter as QuestionAnswerAdapter).answersSubject.onNext(listOf("1", "2", "3"))
        submit(ordering)
        // drag and drop: its page loads in the answer's web view; the pairs as the page's script hands them to its bridge (`Android`)
        val dragAndDrop = page(test, 4) as DragAndDropQuestionFragment
        val answer = dragAndDrop.requireView().findViewById<ExpandableHtmlView>(R.id.expandable_answer)
        assertTrue("the pairs' page loads in its web view", waitFor { answer.webView?.let { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("data-id=\"a\"") } == true })
        (shadowOf(answer.webView).getJavascriptInterface("Android") as DragDropAnswerTracker).idPairsUpdatedByUser("""[["a","x"],["b","y"]]""")
        submit(dragAndDrop)
    }

    /** Once the test page closes, the unit page shows the result: [text]. */
    private fun assertResultShown(activity: MainActivity, text: String) {
        // The TestFragment being gone marks completion; only then is the unit page's intro text
        // compared.
        assertTrue("completed, the test page closes", waitFor { activity.shown<TestFragment>() == null })
        assertEquals(text, activity.shown<UnitTestBeginEndFragment>()!!.binding.textIntro.text.toString())
    }

    @Test
    fun aTestUnitIsStartedAnsweredAndScored() {
        val (activity, test) = startTest(106)
        answerTheTest(test, 0)
        // The score is awaited first, because the server may not have it yet when the last submit
        // returns.
        assertTrue("the stand-in scored the answers", waitFor { server.unitProgress("learner", 106)?.get("score") != null })
        // All five answers right gives 100.
        assertEquals(100.0, (server.unitProgress("learner", 106)!!["score"] as Number).toDouble(), 0.01)
        assertResultShown(activity, "You passed “Check your knowledge”. Score: 100")
    }

    @Test
    fun aWrongAnswerFailsTheTest() {
        val (activity, test) = startTest(106)
        answerTheTest(test, 1)   // Lyon
        assertTrue("the stand-in scored the answers", waitFor { server.unitProgress("learner", 106)?.get("score") != null })
        // Four of five right gives 80, and the server marks the unit failed.
        assertEquals(80.0, (server.unitProgress("learner", 106)!!["score"] as Number).toDouble(), 0.01)
        assertEquals("failed", server.unitProgress("learner", 106)!!["status"])
        assertResultShown(activity, "You did not pass “Check your knowledge”. Score: 80")
    }

    @Test
    fun aSurveyIsAnsweredAndSubmitted() {
        val (activity, test) = startTest(107)
        // Unit 107 has two pages: a Likert scale, then free text.
        assertEquals(2, test.questionCount)
        val likert = page(test, 0) as LikertScaleFragment
        assertEquals("How useful was the course?", likert.requireView().findViewById<ExpandableHtmlView>(R.id.expandable_question).html)
        val rows = likert.requireView().findViewById<RecyclerView>(R.id.recycler_questions)
        assertTrue("the scale shows its two rows", waitFor { rows.childCount == 2 })
        for (i in 0..1) {
            val row = rows.getChildAt(i)
            assertEquals(listOf("Content", "Pace")[i], row.findViewById<TextView>(R.id.text_view_question).text.toString())
            val options = row.findViewById<RecyclerView>(R.id.recycler_view_answers)
            assertEquals(listOf("Not at all", "Somewhat", "Very"), (0 until options.childCount).map { options.getChildAt(it).findViewById<TextView>(R.id.text_answer).text.toString() })
            // Row 0 clicks child 2 (Very) and row 1 clicks child 1 (Somewhat). The stored keys
            // checked below expect these as 3 and 2.
            options.getChildAt(2 - i).performClick()   // Very, Somewhat
        }
        submit(likert)
        val freeText = page(test, 1)
        freeText.requireView().findViewById<EditText>(R.id.edit_text).setText("More examples")
        // On the survey's last page, the button reads Submit survey.
        assertEquals("the last page submits the survey", "Submit survey",
            freeText.requireView().findViewById<QuestionSubmitButton>(R.id.button_submit).morphableButton!!.text.toString())
        submit(freeText)

        assertTrue("the stand-in stored the answers", waitFor { server.unitProgress("learner", 107)?.get("nodes") != null })
        // The stored nodes follow page order: nodes[0] holds the scale's items, each with one
        // answer key, and nodes[1] holds the free text's value.
        val nodes = server.unitProgress("learner", 107)!!["nodes"] as List<*>
        val scale = (nodes[0] as Map<*, *>)["items"] as List<*>
        assertEquals(listOf("3", "2"), scale.map { (((it as Map<*, *>)["answers"] as Map<*, *>)["answers"] as List<*>).map { a -> (a as Map<*, *>)["key"] }.single() })
        assertEquals("More examples", ((((nodes[1] as Map<*, *>)["answers"] as Map<*, *>)["answers"] as List<*>).single() as Map<*, *>)["value"])
        assertResultShown(activity, "You completed the survey Course survey")
        // After completion, the unit page's start button reads Start survey.
        assertEquals("Start survey", activity.shown<UnitTestBeginEndFragment>()!!.binding.buttonStart.text.toString())
    }
}
