/*
 * Reads a course's unit rules from JSON and serves them through UnitRules. The prerequisite lists
 * are returned as the very lists held here. Completion and score units are rebuilt on every call,
 * so each call returns new TerseUnit objects. The four changed flags are held, but no override
 * here reads them.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import course.model.TerseUnit
import course.model.UnitRules

/** A course's rules as the server sends them, read as the app's UnitRules. */
class UnitRulesJson : UnitRules {
    @JvmField var mode: Boolean? = null
    @JvmField var prerequisites: MutableList<PrerequisiteJson>? = null
    @JvmField var prerequisitesChanged: Boolean? = null
    @JvmField var coursePrerequisites: MutableList<PrerequisiteJson>? = null
    @JvmField var coursePrerequisitesChanged: Boolean? = null
    @JvmField var completionRule: String? = null
    @JvmField var completionPercentage: Int? = null
    @JvmField var completionUnits: MutableList<TerseUnitJson>? = null
    @JvmField var completionUnitsChanged: Boolean? = null
    @JvmField var scoreRule: String? = null
    @JvmField var scoreUnits: MutableList<TerseUnitJson>? = null
    @JvmField var scoreUnitsChanged: Boolean? = null

    override fun getMode(): Boolean? = mode
    override fun getPrerequisites(): List<course.model.Prerequisite>? = prerequisites
    override fun getCoursePrerequisites(): List<course.model.Prerequisite>? = coursePrerequisites
    override fun getCompletionRule(): String? = completionRule
    override fun getCompletionPercentage(): Int? = completionPercentage
    override fun getCompletionUnits(): List<TerseUnit>? = completionUnits?.map { it.terse() }
    override fun getScoreRule(): String? = scoreRule
    override fun getScoreUnits(): List<TerseUnit>? = scoreUnits?.map { it.terse() }

    /**
     * Copies id as it is, null included, and turns a null name into an empty string; a unit with
     * id 5 and no name reads as id 5 with an empty name.
     */
    private fun TerseUnitJson.terse() = object : TerseUnit {
        override val id = this@terse.id
        override val name = this@terse.name.orEmpty()
    }
}
