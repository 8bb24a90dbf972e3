package app.course.rules

import android.content.Context
import app.course.SwitchMaps
import com.ixnolor.android.application.R
import course.model.CompletionRule
import course.model.TestScope

/** A completion rule's text as a learner reads it; a code the app doesn't know reads as sent. */
internal fun Context.completionRuleText(code: String): String =
    when (SwitchMaps.SwitchMap_CompletionRule[(CompletionRule.values().find { it.name == code } ?: CompletionRule.unknown).ordinal]) {
        2 -> getString(R.string.course_rule_all_units)
        3 -> getString(R.string.course_rule_certain_units)
        4 -> getString(R.string.course_rule_unit_percentage)
        5 -> getString(R.string.course_rule_test_passed)
        else -> code
    }

/** A score rule's (test scope's) text as a learner reads it; an unknown code reads as sent. */
internal fun Context.scoreRuleText(code: String): String =
    when (SwitchMaps.SwitchMap_TestScope[(TestScope.values().find { it.name == code } ?: TestScope.unknown).ordinal]) {
        2 -> getString(R.string.course_rule_all_tests_assignments)
        3 -> getString(R.string.course_rule_tests_only)
        4 -> getString(R.string.course_rule_specific_tests_assignments)
        else -> code
    }
