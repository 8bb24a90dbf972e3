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

/**
 * A detached copy of a stored question, with a list of its own for the child questions; fields is not read. A question
 * as the server sent it (DecodedQuestion, which a download stores) is no stored record and is kept as it is.
 */
fun Unit.toQuestionJson(fields: List<String>?): Unit {
    val question = this as? app.model4.Unit ?: return this
    return app.model4.Unit(
        question.id, question.title, question.subtitle, question.status, question.leadLesson,
        question.primaryLesson, question.secondaryLesson, question.questionCount, question.summary,
        question.cover, question.order, RealmList<Lesson>().apply { addAll(question.childQuestions) },
    )
}

/** A detached copy of a unit's options; the captions record is the original's. */
fun copyOptions(options: app.model4.UserProfile): app.model4.UserProfile = app.model4.UserProfile().also {
    it.availabilityName = options.availabilityName
    it.retakeConditionName = options.retakeConditionName
    it.provider = options.provider
    it.packagePath = options.packagePath
    it.url = options.url
    it.format = options.format
    it.code = options.code
    it.timeLimitSetting = options.timeLimitSetting
    it.country = options.country
    it.allowRetake = options.allowRetake
    it.isRetakeAllowed = options.isRetakeAllowed
    it.isTestDisabled = options.isTestDisabled
    it.isRandomized = options.isRandomized
    it.isMultipleOneAllowed = options.isMultipleOneAllowed
    it.enabled = options.enabled
    it.unlimitedAttempts = options.unlimitedAttempts
    it.limitedAttempts = options.limitedAttempts
    it.maxAttempts = options.maxAttempts
    it.freeNavigation = options.freeNavigation
    it.submitEachAnswer = options.submitEachAnswer
    it.checkAnswers = options.checkAnswers
    it.mandatory = options.mandatory
    it.viewTracking = options.viewTracking
    it.ubcViewingReport = options.ubcViewingReport
    it.content = options.content
    it.points = options.points
}

/** A detached copy of a SCORM package's module, with lists of its own holding the same objectives and interactions. */
fun copyModule(module: app.model4.Module) = app.model4.Module(
    module.name, module.code, module.subtitle, module.description, module.position,
    RealmList<app.model4.Objective>().apply { addAll(module.objectives) },
    RealmList<app.model4.Interaction>().apply { addAll(module.interactions) },
)

/** A detached copy of a session's instructor. */
fun copyOwner(owner: app.model4.Owner) = app.model4.Owner(owner.id, owner.name, owner.title, owner.avatarUrl, owner.email)

/** A detached copy of an assignment submission's file. */
fun copyCourseItem(item: app.model2.CourseItem) = app.model2.CourseItem().also {
    it.id = item.id
    it.title = item.title
    it.description = item.description
}

/** A stored answer set in the server's form: a JSON object of answer key to answer value. */
fun answersText(answers: course.model.AnswerSet): String =
    org.json.JSONObject(answers.answers().associate { it.key to it.value }).toString()

/** A question's options in JSON form: each option that is set, under its name. */
fun optionsText(options: course.model.Policy): String = org.json.JSONObject(
    mapOf(
        "provider" to options.provider, "packagePath" to options.packagePath, "url" to options.url,
        "format" to options.format, "code" to options.code, "timeLimitSetting" to options.timeLimitSetting,
        "retakeCondition" to options.retakeCondition?.name, "allowRetake" to options.allowRetake,
        "isRetakeAllowed" to options.isRetakeAllowed, "isTestDisabled" to options.isTestDisabled,
        "isRandomized" to options.isRandomized, "isMultipleOneAllowed" to options.isMultipleOneAllowed,
        "enabled" to options.enabled, "unlimitedAttempts" to options.unlimitedAttempts,
        "limitedAttempts" to options.limitedAttempts, "maxAttempts" to options.maxAttempts,
        "freeNavigation" to options.freeNavigation, "submitEachAnswer" to options.submitEachAnswer,
        "checkAnswers" to options.checkAnswers, "mandatory" to options.mandatory,
        "viewTracking" to options.viewTracking, "ubcViewingReport" to options.ubcViewingReport,
        "availability" to options.availability?.name,
        "maxPoints" to options.maxPoints(),
    ).filterValues { it != null },
).toString()
