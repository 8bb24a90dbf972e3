/*
 * Checks the offline answer validator by building questions from JSON strings, feeding it answer
 * sets and taking the first boolean it emits. A question is made by wrapping a QuestionJson in a
 * DecodedQuestion, and the answers by turning key-value pairs into an AnswersJson. Both go to
 * startDownload with DownloadKind.TEST, whose first value is the verdict. Each test covers one
 * kind of question: a choice, free text, and an ordering or drag and drop.
 */
package app.quiz2

import app.content.DecodedQuestion
import app.download.DownloadKind
import app.parser.ContentParser
import app.util2.Logger2
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.QuestionJson
import model.content.ContentIndex
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/** The offline answer check of the test page (a test that checks each answer before moving on). */
class QuestionAnswerValidatorTest {
    /**
     * Every call on this dynamic proxy returns null, so the validator's logging does nothing here;
     * a Logger2 method with a primitive return type would fail on that null.
     */
    private val log = Proxy.newProxyInstance(Logger2::class.java.classLoader, arrayOf(Logger2::class.java)) { _, _, _ -> null } as Logger2
    /**
     * Each call to create builds a new ContentParser.
     */
    private val validator = QuestionAnswerValidator(log, object : ContentIndex.ContentIndexProvider {
        override fun create(): ContentIndex = ContentParser()
    })

    /**
     * correct and points default to null, so a question can be built with no correct answers at
     * all, as the free-text case with an empty list does.
     */
    private fun question(type: String, answers: String, correct: String? = null, points: Int? = null) = DecodedQuestion(QuestionJson().also {
        it.type = type
        it.answers = answers
        it.correctAnswers = correct
        it.points = points
    })

    /**
     * The map keeps the entries' order and any duplicates, which the ordering and repeated-pair
     * cases rely on.
     */
    private fun given(vararg entries: Pair<String, String>) = AnswersJson().also { set ->
        set.setAnswers(entries.map { (key, value) -> AnswerJson().also { it.setKey(key); it.setValue(value) } })
    }

    /**
     * Only the first value startDownload emits is taken as the verdict.
     */
    private fun check(question: DecodedQuestion, answers: AnswersJson?) =
        validator.startDownload(question, DownloadKind.TEST, answers).blockingFirst()

    @Test
    fun aChoiceIsRightOnlyWithEveryRightOptionAndNoOther() {
        // Only option 1 is correct, so picking option 2, or both options, must come out false.
        val capital = question("MultipleOne", """{"answers":[{"key":"1","value":"Paris"},{"key":"2","value":"Lyon"}]}""",
            """{"answers":[{"key":"1","value":"on"}]}""")
        assertEquals(true, check(capital, given("1" to "on")))
        assertEquals(false, check(capital, given("2" to "on")))
        assertEquals(false, check(capital, given("1" to "on", "2" to "on")))
        // no answer at all is not right
        assertEquals(false, check(capital, null))
    }

    @Test
    fun freeTextScoresTheWordsItShouldAndShouldNotHold() {
        // The cases expect "sun" to match whatever its case or the punctuation around it, but only
        // as a whole word ("sunny" fails), and "moon" must not appear.
        val star = question("FreeText", """{"answers":[{"key":"1","text":"sun","correct":true,"position":1},{"key":"2","text":"moon","correct":false,"position":1}]}""", points = 2)
        assertEquals(true, check(star, given("1" to "The Sun, of course")))
        assertEquals(false, check(star, given("1" to "the sun and the moon")))
        assertEquals(false, check(star, given("1" to "sunny")))
        // a free-text question with no words to look for takes any answer
        assertEquals(true, check(question("FreeText", """{"answers":[]}"""), given("1" to "anything")))
    }

    @Test
    fun anOrderingNeedsItsKeysInNumberOrderAndADragAndDropItsPairs() {
        // The keys are stored as 2, 1, 3, but a right answer gives them as 1, 2, 3, so the stored
        // order does not decide.
        val numbers = question("Order", """{"answers":[{"key":"2","value":"Two"},{"key":"1","value":"One"},{"key":"3","value":"Three"}]}""")
        assertEquals(true, check(numbers, given("1" to "One", "2" to "Two", "3" to "Three")))
        assertEquals(false, check(numbers, given("2" to "Two", "1" to "One", "3" to "Three")))
        // The cases treat consecutive stored keys as pairs, (a, x) and (b, y); giving b, y, a, x
        // is right because the pairs hold, while a, y, b, x is wrong. The values are empty, so
        // only the keys decide here.
        val sounds = question("DragAndDrop", """{"answers":[{"key":"a"},{"key":"x"},{"key":"b"},{"key":"y"}]}""")
        assertEquals(true, check(sounds, given("b" to "", "y" to "", "a" to "", "x" to "")))
        assertEquals(false, check(sounds, given("a" to "", "y" to "", "b" to "", "x" to "")))
        // one pair given twice is wrong
        assertEquals(false, check(sounds, given("a" to "", "x" to "", "a" to "", "x" to "")))
    }
}
