package app.common

import app.model4.AnswerStats
import app.model4.CourseUnit
import java.io.Closeable

/*
 * Detached copies of stored rows, as the store's queries hand them out: a copy stays readable
 * after its Realm is closed and can be changed without a write transaction. [fields] names fields
 * to leave at their defaults (null copies every field).
 */

/** A copy of a unit's viewed-at record. */
fun toQuizJsonDefault(viewed: AnswerStats, fields: List<String>?): AnswerStats = AnswerStats().also {
    it.unitId = viewed.unitId
    if (fields == null || "courseId" !in fields) it.courseId = viewed.courseId
    if (fields == null || "viewedAt" !in fields) it.viewedAt = viewed.viewedAt
}

/** A copy of a pending unit update, with its question updates. */
fun toQuestionJson(update: CourseUnit, fields: List<String>?): CourseUnit = CourseUnit().also {
    it.unitId = update.unitId
    if (fields == null || "sequence" !in fields) it.sequence = update.sequence
    if (fields == null || "duration" !in fields) it.duration = update.duration
    if (fields == null || "time" !in fields) it.time = update.time
    if (fields == null || "type" !in fields) it.type = update.type
    if (fields == null || "progress" !in fields) it.progress = update.progress
    if (fields == null || "questions" !in fields) it.questions.addAll(update.questions)
    if (fields == null || "content" !in fields) it.content = update.content
    if (fields == null || "kind" !in fields) it.kind = update.kind
    if (fields == null || "description" !in fields) it.description = update.description
    if (fields == null || "attempts" !in fields) it.attempts = update.attempts
}

/** Closes this when it is Closeable; a failure to close is ignored. */
fun Any?.closeQuietly() {
    try {
        (this as? Closeable)?.close()
    } catch (ignored: Exception) {
    }
}
