package app.utils

import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.PrerequisiteJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.TerseUnitJson

/** Helpers the test page's view model uses for its clock and its free-text answers. */
object AttachmentMapper {
    /** Now, in whole seconds since the epoch. */
    fun currentTimeSeconds(): Int = app.time.currentTimeSeconds()

    /** The text without surrounding white space; null when nothing is left. */
    fun normalizeOrNull(text: String?): String? = text?.trim()?.takeIf { it.isNotEmpty() }

    /**
     * A stored unit in the server's form, for the offline copy of its course: what the store keeps of
     * a unit (id, name, type, completion status, file name, attempts). [fields] names values to leave
     * out (null keeps all); [defaults] is the default-argument mask the Java callers pass.
     */
    @JvmStatic
    fun toCourseUnitJson(unit: course.model.Course, fields: List<String>?, defaults: Int): CourseUnitJson =
        CourseUnitJson().also { json ->
            json.id = unit.id
            if (fields == null || !fields.contains("name")) json.name = unit.name
            if (fields == null || !fields.contains("type")) json.type = unit.declaredType
            if (fields == null || !fields.contains("status")) json.status = unit.completionStatus?.toString()
            if (fields == null || !fields.contains("fileName")) json.fileName = unit.fileName
            if (fields == null || !fields.contains("attempts")) json.attempts = unit.attemptCount
        }

    /** A unit rule's prerequisite in the server's form: its label as the name. [fields] and [defaults] as for units. */
    @JvmStatic
    fun toPrerequisiteJson(prerequisite: course.model.Prerequisite, fields: List<String>?, defaults: Int): PrerequisiteJson =
        PrerequisiteJson().also { json ->
            if (fields == null || !fields.contains("name")) json.name = prerequisite.label
        }

    /** A unit named in a completion or score rule, in the server's form. [fields] and [defaults] as for units. */
    @JvmStatic
    fun toTerseUnitJson(unit: course.model.TerseUnit, fields: List<String>?, defaults: Int): TerseUnitJson =
        TerseUnitJson().also { json ->
            json.id = unit.id
            if (fields == null || !fields.contains("name")) json.name = unit.name
        }
}
