package com.ixnolor.android.core.platform.data.entities.generated.unit

class UnitRulesJson {
    @JvmField var mode: String? = null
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
}
