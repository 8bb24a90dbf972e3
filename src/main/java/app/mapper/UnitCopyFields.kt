/*
 * Maps the names the copy helpers use onto the stored records' real fields through Kotlin
 * extension properties. Each var forwards both its get and its set to one field of the same
 * receiver, so a value written under a copy name lands in that record's own field. The val
 * properties on UnitItem and course.model.Unit only call that type's accessor methods. Extension
 * properties have no backing field, so nothing is stored here and each read goes back to the
 * record.
 */
package app.mapper

import app.model4.Content
import app.model4.ContentRef
import app.model4.CourseLink
import app.model4.Lesson2
import app.model4.LiveSession
import app.model4.MultiSession
import app.model4.QuestionBank
import app.model4.Score
import app.model4.ScoreEntry
import app.model4.TextValue
import course.model.UnitItem

// The stored unit's fields under the names that ModelMapper's copies (toQuizJson, toQuestionJson) read and
// write; each goes to the stored field in the same place of the record.

var TextValue.type: String?
    get() = text
    set(value) { text = value }

/**
 * amount and period are score and passed under other names; setting amount to 80 sets that entry's
 * score to 80.
 */
var ScoreEntry.amount: Int?
    get() = score
    set(value) { score = value }
var ScoreEntry.period: Boolean?
    get() = passed
    set(value) { passed = value }

var QuestionBank.content: Content?
    get() = source
    set(value) { source = value }

/**
 * The Content names do not match the SCORM fields behind them: url is studentName, title is
 * studentId, width is suspendData, and so on, so setting url writes studentName.
 */
var Content.url: String?
    get() = studentName
    set(value) { studentName = value }
var Content.title: Int?
    get() = studentId
    set(value) { studentId = value }
var Content.width: String?
    get() = suspendData
    set(value) { suspendData = value }
var Content.height: String?
    get() = lessonLocation
    set(value) { lessonLocation = value }
var Content.mode: String?
    get() = lessonStatus
    set(value) { lessonStatus = value }
var Content.version: String?
    get() = totalTime
    set(value) { totalTime = value }
/**
 * entryPoint is a Boolean view of the objectives field, unlike the other Content names, which hold
 * text or numbers.
 */
var Content.entryPoint: Boolean?
    get() = objectives
    set(value) { objectives = value }
var Content.language: String?
    get() = dataFromLms
    set(value) { dataFromLms = value }
var Content.format: String?
    get() = commitUrl
    set(value) { commitUrl = value }
var Content.settings: app.model4.Module?
    get() = module
    set(value) { module = value }

var CourseLink.submission: ContentRef?
    get() = contentRef
    set(value) { contentRef = value }
var CourseLink.startTime: Int?
    get() = position
    set(value) { position = value }
/**
 * CourseLink.endTime is the caption field, which toUnit fills with the instructor's comments.
 */
var CourseLink.endTime: String?
    get() = caption
    set(value) { caption = value }

/**
 * status and text on ContentRef read and write kindName and identifier, and toUnit fills a
 * submission through them.
 */
var ContentRef.status: String?
    get() = kindName
    set(value) { kindName = value }
var ContentRef.text: String?
    get() = identifier
    set(value) { identifier = value }
var ContentRef.file: app.model2.CourseItem?
    get() = item
    set(value) { item = value }

/**
 * info is the ILT record's template, the grade that toUnit builds from the unit's score and
 * comments.
 */
var MultiSession.info: Score?
    get() = template
    set(value) { template = value }

var Score.type: String?
    get() = label
    set(value) { label = value }
/**
 * endTime is maxScore and startTime is passScore, so a Score made with passScore 80 reads back as
 * startTime 80.
 */
var Score.endTime: Int?
    get() = maxScore
    set(value) { maxScore = value }
var Score.startTime: Int?
    get() = passScore
    set(value) { passScore = value }

/**
 * This is a non-null Int because sessionId is one; toSession stores 0 when the server sends no id.
 */
var LiveSession.id: Int
    get() = sessionId
    set(value) { sessionId = value }
var LiveSession.name: String?
    get() = title
    set(value) { title = value }
/**
 * startDate holds the timezone, not a date; the session's start time is kept on its Lesson2 slots.
 */
var LiveSession.startDate: String?
    get() = timezone
    set(value) { timezone = value }
var LiveSession.recurrence: app.model4.ToggleCounter?
    get() = organizer
    set(value) { organizer = value }
/**
 * duration and instructorId hold the capacity limits maxCapacity and minCapacity.
 */
var LiveSession.duration: Int?
    get() = maxCapacity
    set(value) { maxCapacity = value }
var LiveSession.instructorId: Int?
    get() = minCapacity
    set(value) { minCapacity = value }
var LiveSession.enrolledCount: Int?
    get() = attendeeCount
    set(value) { attendeeCount = value }
var LiveSession.description: String?
    get() = agenda
    set(value) { agenda = value }
var LiveSession.sessionType: String?
    get() = status
    set(value) { status = value }
var LiveSession.url: String?
    get() = meetingUrl
    set(value) { meetingUrl = value }
var LiveSession.instructor: app.model4.Owner?
    get() = host
    set(value) { host = value }
/**
 * subSessions hands out the slots list itself, so adding to it changes the stored session's slots.
 */
var LiveSession.subSessions: io.realm.RealmList<Lesson2>
    get() = slots
    set(value) { slots = value }

/**
 * frequency and interval are ToggleCounter's enabled flag and count.
 */
var app.model4.ToggleCounter.frequency: Boolean?
    get() = enabled
    set(value) { enabled = value }
var app.model4.ToggleCounter.interval: Int?
    get() = count
    set(value) { count = value }

/**
 * parentId is the slot's position field.
 */
var Lesson2.parentId: Int?
    get() = position
    set(value) { position = value }
var Lesson2.sessionType: String?
    get() = type
    set(value) { type = value }
var Lesson2.enrolledCount: Int?
    get() = registeredCount
    set(value) { registeredCount = value }

/**
 * These only call UnitItem's accessors, so nothing can be set through them.
 */
val UnitItem.text get() = text()
val UnitItem.title get() = title()
/**
 * This is the enum's name, or null when type() returns null.
 */
val UnitItem.type get() = type()?.name
val UnitItem.answers get() = answers()
val UnitItem.correctAnswers get() = correctAnswers()
val UnitItem.givenAnswers get() = submittedAnswers()
val UnitItem.points get() = index()
val UnitItem.options get() = policy()
val UnitItem.order get() = position()

/**
 * These are the same read-only names for course.model.Unit, plus weight and children.
 */
val course.model.Unit.text get() = text()
val course.model.Unit.title get() = title()
val course.model.Unit.type get() = type()?.name
val course.model.Unit.answers get() = answers()
val course.model.Unit.correctAnswers get() = correctAnswers()
val course.model.Unit.givenAnswers get() = submittedAnswers()
val course.model.Unit.points get() = index()
/**
 * weight parses description() as an Int: "5" gives 5, while "5.0", other text or a null
 * description give null.
 */
val course.model.Unit.weight get() = description()?.toIntOrNull()
val course.model.Unit.options get() = policy()
val course.model.Unit.order get() = position()
val course.model.Unit.children get() = items()
