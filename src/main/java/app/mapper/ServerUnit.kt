package app.mapper

import app.content.ContentTypes
import app.content.DecodedQuestion
import app.model4.Lesson2
import app.model4.LiveSession
import app.model4.MultiSession
import app.model4.Quiz2
import app.model4.ToggleCounter
import com.ixnolor.android.core.platform.data.entities.generated.unit.ILTSessionJson
import java.text.SimpleDateFormat
import java.util.Locale
import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson

/**
 * The server's unit in the form the app keeps and shows (a Quiz2, not stored yet), as DefaultCoursesRepository builds
 * a course's units: its id, name, declared type and its kind (UnitKind's name, when the server sends it), content, file, completion rule (its kind and time) and status and score, attempts, its questions as the
 * server sent them (encrypted) and, once CourseUnitRepository.applyQuestions has decoded them into
 * [CourseUnitJson.questions] (or the server sent them there in plain), the questions as its items. A unit the server sent in full is not temporary.
 * Its options keep the address of its file and its captions (the download fetches the file, the video page shows the
 * captions), and a SCORM unit its run-time data. An instructor-led unit's sessions become its [Quiz2.ilt]: each a
 * session with one date (its start and end read from "yyyy-MM-dd HH:mm", its format: classroom or webinar), its
 * meeting address, its seats taken and whether the learner is registered; a graded unit's score and comments become
 * the sessions' grade. Its rules stay with the JSON.
 */
fun CourseUnitJson.toUnit(): Quiz2 = Quiz2().also { unit ->
    unit.id = id
    unit.name = name
    unit.typeActual = type?.toString()
    unit.typeInternal = typeInternal
    unit.dataInternal = content
    unit.file = fileName
    unit.completionStatusName = status ?: completionStatus
    unit.completion = completion
    unit.maxTimeAllowed = maxTimeAllowed
    unit.completionScore = score
    unit.attemptsSoFar = attempts
    unit.questions = encryptedQuestions
    unit.temporary = false
    unit.options = app.model4.UserProfile().also { options ->
        options.url = url
        options.maxAttempts = maxAttempts
        options.content = captions?.let { json ->
            app.model4.CaptionedContent().also { content ->
                content.available = json.available
                json.entries?.forEach { entry -> content.entries.add(app.model4.CaptionsEntry().also { it.url = entry.url; it.lang = entry.lang; it.label = entry.label }) }
            }
        }
    }
    // a SCORM unit's run-time data (a JSON text), which its page hands to the package
    unit.extraParams = scorm?.scorm?.let { org.json.JSONObject(it) }?.let { json ->
        app.model4.QuestionBank().also { bank ->
            bank.source = app.model4.Content().also {
                it.studentName = json.optString("student_name").ifEmpty { null }
                it.studentId = json.optInt("student_id")
                it.suspendData = json.optString("suspend_data").ifEmpty { null }
                it.lessonLocation = json.optString("lesson_location").ifEmpty { null }
                it.lessonStatus = json.optString("lesson_status").ifEmpty { null }
                it.totalTime = json.optString("total_time").ifEmpty { null }
                it.dataFromLms = json.optString("datafromlms").ifEmpty { null }
                it.commitUrl = json.optString("commit_url").ifEmpty { null }
            }
        }
    }
    ContentTypes.replaceItems(unit, questions?.map { DecodedQuestion(it) })
    unit.ilt = ilt?.let { sessions -> MultiSession().also { it.sessions.addAll(sessions.map { s -> s.toSession(id) }) } }
    // an instructor's grade: the unit's score and the instructor's comments
    unit.ilt?.template = score?.let { app.model4.Score(label = comments, passScore = it.toInt()) }
    // an assignment's reply as the learner sent it: its kind and its text; the instructor's comments on it
    unit.assignment = assignment?.let { json -> app.model4.CourseLink().also { it.caption = comments; it.submission = json.submission?.let { s -> app.model4.ContentRef().also { r -> r.status = s.status; r.text = s.text } } } }
}

private fun ILTSessionJson.toSession(unitId: Int) = LiveSession().also { session ->
    session.sessionId = id ?: 0
    session.title = name
    session.location = location
    session.capacity = capacity
    session.attendeeCount = enrolled
    session.organizer = ToggleCounter(registered, enrolled)
    session.meetingUrl = url
    val start = date?.let { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(it) }?.let { (it.time / 1000).toInt() }
    val end = endDate?.let { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(it) }?.let { (it.time / 1000).toInt() }
    // the date is read as its unit's (its lesson id is its id): a registration reloads that unit
    session.slots.add(Lesson2(id = unitId, name = name, title = name, location = location, type = type, startTime = start,
        endTime = end, registeredCount = enrolled, capacity = capacity))
}
