/*
 * Checks that a Course's stored fields read back through both its raw getters and its typed
 * accessors. The code string reads as a CompletionRule, courseTypeName as a TestScope, order as
 * the completion percentage, and isEnabled as both isShuffled and getMode. Names that match no
 * value fall back to the unknown enum entries. Calling setAnswers on a Quiz replaces the earlier
 * list instead of appending to it.
 */
package app.model4

import course.model.CompletionRule
import course.model.TestScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class StoredRulesTest {
    @Test
    fun unitRulesReadTheSameStoredValuesUnderBothViews() {
        val rules = Course().apply {
            isEnabled = true
            code = "unit_percentage"
            order = 80
            courseTypeName = "tests_only"
            prerequisiteList.add(Rating(score = 1, label = "first"))
        }
        // The sequential mode that gates the previous unit is the mode sent in the JSON.
        assertEquals(true, rules.isShuffled())
        assertEquals(true, rules.getMode())
        assertEquals(CompletionRule.unit_percentage, rules.completionRule())
        assertEquals("unit_percentage", rules.getCompletionRule())
        assertEquals(80, rules.getCompletionPercentage())
        assertEquals(TestScope.tests_only, rules.testScope())
        assertEquals("first", rules.getPrerequisites().single().label)
    }

    @Test
    fun missingOrUnknownRuleNamesReadAsUnknown() {
        // Only code is set here, so courseTypeName and isEnabled keep their defaults. The
        // assertions expect TestScope.unknown and a null isShuffled for them.
        val rules = Course().apply { code = "no_such_rule" }
        assertEquals(CompletionRule.unknown, rules.completionRule())
        assertEquals(TestScope.unknown, rules.testScope())
        assertNull(rules.isShuffled())
    }

    @Test
    fun settingAnswersReplacesTheStoredOnes() {
        val set = Quiz()
        set.setAnswers(listOf(Answer().apply { key = "a" }, Answer().apply { key = "b" }))
        // The second call must drop a and b: the expected list holds only c.
        set.setAnswers(listOf(Answer().apply { key = "c" }))
        assertEquals(listOf("c"), set.answers().map { it.key })
    }
}
