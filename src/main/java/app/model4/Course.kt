package app.model4

import course.model.CompletionRule
import course.model.Counts
import course.model.Identified
import course.model.Prerequisite
import course.model.TerseUnit
import course.model.TestScope
import course.model.TestSettings
import course.model.UnitRules
import io.realm.RealmList
import io.realm.RealmObject

/**
 * The stored unit rules of a course (UnitRulesDb). TestSettings and UnitRules are two views of
 * the same fields: order is the completion percentage, code the completion rule, courseTypeName
 * the score rule and isEnabled the mode (units in sequence).
 */
open class Course : RealmObject(), TestSettings, UnitRules {
    var order: Int? = null
    var prerequisiteList: RealmList<Rating> = RealmList()
    var requirementList: RealmList<Rating> = RealmList()
    var isEnabled: Boolean? = null
    var courseTypeName: String? = null
    var unitList: RealmList<Reference> = RealmList()
    var code: String? = null
    var terseUnitList: RealmList<Reference> = RealmList()

    override fun isShuffled(): Boolean? = isEnabled

    override fun getMode(): Boolean? = isEnabled

    override fun passingCounts(): List<Counts> = prerequisiteList.toList()

    override fun failingCounts(): List<Counts> = requirementList.toList()

    override fun getPrerequisites(): List<Prerequisite> = prerequisiteList.toList()

    override fun getCoursePrerequisites(): List<Prerequisite> = requirementList.toList()

    override fun duration(): Int? = order

    override fun getCompletionPercentage(): Int? = order

    override fun targets(): List<Identified> = unitList.toList()

    override fun identified(): List<Identified> = terseUnitList.toList()

    override fun getCompletionUnits(): List<TerseUnit> = unitList.toList()

    override fun getScoreUnits(): List<TerseUnit> = terseUnitList.toList()

    override fun getCompletionRule(): String? = code

    override fun getScoreRule(): String? = courseTypeName

    // Stored by enum name; a missing or unknown name reads as unknown
    override fun completionRule(): CompletionRule =
        try {
            CompletionRule.valueOf(code ?: "")
        } catch (e: Throwable) {
            CompletionRule.unknown
        }

    // Stored by enum name; a missing or unknown name reads as unknown
    override fun testScope(): TestScope =
        try {
            TestScope.valueOf(courseTypeName ?: "")
        } catch (e: Throwable) {
            TestScope.unknown
        }
}
