/*
 * Course completion rules: all units, certain units, a unit percentage or a passed test, plus
 * unknown.
 */
package course.model

enum class CompletionRule {
    unknown,
    all_units,
    certain_units,
    unit_percentage,
    test_passed
}
