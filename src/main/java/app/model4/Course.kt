package app.model4

import course.model.CompletionRule
import course.model.Prerequisite
import course.model.TerseUnit
import course.model.TestScope
import course.model.TestSettings
import io.realm.RealmList
import io.realm.RealmObject

open class Course : RealmObject(), TestSettings {
    override var order: Int? = null
    /**
     * Realm-backed lists; the getters below copy them into plain Lists on each read.
     */
    var prerequisiteList: RealmList<Rating> = RealmList()
    var requirementList: RealmList<Rating> = RealmList()
    override var isEnabled: Boolean? = null
    var courseTypeName: String? = null
    var unitList: RealmList<Reference> = RealmList()
    var code: String? = null
    var terseUnitList: RealmList<Reference> = RealmList()

    /**
     * Every element must also be a Prerequisite, or the cast throws.
     */
    override val prerequisites: List<Prerequisite>
        get() = prerequisiteList.map { it as Prerequisite }.toList()

    override val requirements: List<Prerequisite>
        get() = requirementList.map { it as Prerequisite }.toList()

    override val units: List<TerseUnit>
        get() = unitList.map { it as TerseUnit }.toList()

    override val terseUnits: List<TerseUnit>
        get() = terseUnitList.map { it as TerseUnit }.toList()

    // Stored by enum name; a missing or unknown name reads as null
    override val type: CompletionRule?
        get() = try {
            // type is read from code, not from a separately named field.
            CompletionRule.valueOf(code ?: "")
        } catch (e: Throwable) {
            null
        }

    // Stored by enum name; a missing or unknown name reads as null
    override val courseType: TestScope?
        get() = try {
            // courseType has no setter; write courseTypeName to change it.
            TestScope.valueOf(courseTypeName ?: "")
        } catch (e: Throwable) {
            null
        }
}
