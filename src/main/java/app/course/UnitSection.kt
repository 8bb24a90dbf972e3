/*
 * Models one row of a course section list: a title row, a unit row holding the unit and its
 * attempt status, or a prerequisite row titled from a Counts label; fromUnits builds unit rows by
 * pairing units with their UnitState.
 */
package app.course

import course.model.CompletionStatus
import course.model.Counts
import course.model.Identified
import app.unit.UnitState
import java.util.UUID

class UnitSection {
    // Row kind: 1 for a title, 2 for a unit, 3 for a prerequisite
    var section: Int = 0
    var title: String = ""
    
    /**
     * Only the unit-row constructor sets this; title and prerequisite rows keep unknown.
     */
    var status = CompletionStatus.unknown

    var unit: Identified? = null

    constructor(section: Int, terseUnit: Identified, unit: UnitState, suffix: UUID?, flags: Int) {
        this.section = 2
        this.title = terseUnit.name
        this.unit = terseUnit
        status = unit.attemptStatus
    }

    constructor(section: Int, title: String, suffix: UUID? = null) {
        this.section = 1
        this.title = title
    }

    constructor(section: Int, prerequisite: Counts, suffix: UUID?) {
        this.section = 3
        // A null label gives an empty title.
        this.title = prerequisite.label ?: ""
    }

    constructor()

    companion object {
        @JvmStatic
        fun fromUnits(
            section: Int,
            terseUnits: List<Identified>,
            students: List<UnitState>
        ): List<UnitSection> {
            val result = mutableListOf<UnitSection>()
            for (unit in terseUnits) {
                // Units with no id, or with no UnitState whose unitId matches, are skipped, and
                // find takes the first of several matches. Example: three units, one lacking an id
                // and one lacking a state, give one row.
                val unitId = unit.id ?: continue
                val student = students.find { it.unitId == unitId } ?: continue
                result += UnitSection(section, unit, student, null, 8)
            }
            return result
        }
    }
}
