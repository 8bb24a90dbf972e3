package app.content

import app.model4.Quiz2
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ContentTypesTest {

    /** A test unit stored without its questions is only a placeholder, to be loaded before it opens. */
    @Test
    fun testUnitIsPlaceholderUntilItsQuestionsAreStored() {
        val unit = Quiz2().apply { id = 7; typeInternal = "Test" }
        assertTrue(unit.isPlaceholder())
        unit.questions = "encrypted questions"
        assertFalse(unit.isPlaceholder())
    }
}
