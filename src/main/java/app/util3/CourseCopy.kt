package app.util3

import app.model3.CourseEntity
import java.lang.reflect.Modifier

/**
 * A copy of a stored [course] that outlives its Realm: every field is copied except those named in
 * [excludedFields] (matched by exact name, left at their defaults); a null list copies every field.
 */
fun copyCourse(course: CourseEntity, excludedFields: List<String>?): CourseEntity {
    val copy = CourseEntity()
    for (field in CourseEntity::class.java.declaredFields) {
        if (Modifier.isStatic(field.modifiers) || excludedFields?.contains(field.name) == true) continue
        field.isAccessible = true
        field.set(copy, field.get(course))
    }
    return copy
}
