package app.mapper

import app.model4.Lesson
import app.model4.Quiz2
import course.model.Course
import course.model.Unit
import io.realm.RealmList

/**
 * A detached copy of a stored unit (Course.duplicate()): every field is copied and the two
 * question lists are new lists, so the copy's questions can be replaced or reordered without
 * touching the stored unit. The nested records (options, ILT, assignment ...) are the original's.
 */
fun toQuizJsonDefault(course: Course): Quiz2 {
    val unit = course as Quiz2
    return Quiz2().also {
        it.id = unit.id
        it.name = unit.name
        it.typeInternal = unit.typeInternal
        it.typeActual = unit.typeActual
        it.questionsDecrypted = RealmList<app.model4.Unit>().apply { addAll(unit.questionsDecrypted) }
        it.hasBeenShuffled = unit.hasBeenShuffled
        it.options = unit.options
        it.sequental = unit.sequental
        it.completion = unit.completion
        it.mobileCompatible = unit.mobileCompatible
        it.offlineCompatible = unit.offlineCompatible
        it.status = unit.status
        it.compatibility = unit.compatibility
        it.maxTimeAllowed = unit.maxTimeAllowed
        it.timeLimitAction = unit.timeLimitAction
        it.completionThreshold = unit.completionThreshold
        it.unitContentId = unit.unitContentId
        it.temporary = unit.temporary
        it.divider = unit.divider
        it.dividerId = unit.dividerId
        it.delayAvailability = unit.delayAvailability
        it.sample = unit.sample
        it.dataInternal = unit.dataInternal
        it.completionStatusName = unit.completionStatusName
        it.completionDate = unit.completionDate
        it.completionTimestamp = unit.completionTimestamp
        it.completionScore = unit.completionScore
        it.attemptsSoFar = unit.attemptsSoFar
        it.questions = unit.questions
        it.marketplaceCourse = unit.marketplaceCourse
        it.file = unit.file
        it.questionsPlaintext = RealmList<app.model4.Unit>().apply { addAll(unit.questionsPlaintext) }
        it.extraParams = unit.extraParams
        it.assignment = unit.assignment
        it.ilt = unit.ilt
    }
}

/** A detached copy of a stored question, with a list of its own for the child questions; fields is not read. */
fun Unit.toQuestionJson(fields: List<String>?): Unit {
    val question = this as app.model4.Unit
    return app.model4.Unit(
        question.id, question.title, question.subtitle, question.status, question.leadLesson,
        question.primaryLesson, question.secondaryLesson, question.questionCount, question.summary,
        question.cover, question.order, RealmList<Lesson>().apply { addAll(question.childQuestions) },
    )
}
