/*
 * Fills two IntArrays, one slot per enum constant indexed by ordinal, with fixed branch numbers: 1
 * to 5 for CompletionRule and 1 to 4 for TestScope.
 */
package app.course

import course.model.CompletionRule
import course.model.TestScope

// Maps enum ordinals to the branch numbers used when switching on these enums
object SwitchMaps
{
    @JvmField
    val SwitchMap_CompletionRule: IntArray = IntArray(CompletionRule.values().size).also {
        it[CompletionRule.unknown.ordinal] = 1
        it[CompletionRule.all_units.ordinal] = 2
        it[CompletionRule.certain_units.ordinal] = 3
        it[CompletionRule.unit_percentage.ordinal] = 4
        it[CompletionRule.test_passed.ordinal] = 5
    }

    @JvmField
    val SwitchMap_TestScope: IntArray = IntArray(TestScope.values().size).also {
        it[TestScope.unknown.ordinal] = 1
        it[TestScope.all_tests_assignments.ordinal] = 2
        it[TestScope.tests_only.ordinal] = 3
        it[TestScope.specific_tests_assignments.ordinal] = 4
    }
}
