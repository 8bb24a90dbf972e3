package app.mapper

import app.content.ContentTypes
import app.content.DecodedQuestion
import app.model4.Quiz2
import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson

/**
 * The server's unit in the form the app keeps and shows (a Quiz2, not stored yet), as DefaultCoursesRepository builds
 * a course's units: its id, name, declared type, content, file, completion rule (its kind and time) and status and score, attempts, its questions as the
 * server sent them (encrypted) and, once CourseUnitRepository.applyQuestions has decoded them into
 * [CourseUnitJson.questions] (or the server sent them there in plain), the questions as its items. A unit the server sent in full is not temporary.
 * Its options keep the address of its file and its captions (the download fetches the file, the video page shows the
 * captions); its rules, sessions and SCORM data stay with the JSON.
 */
fun CourseUnitJson.toUnit(): Quiz2 = Quiz2().also { unit ->
    unit.id = id
    unit.name = name
    unit.typeActual = type?.toString()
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
        options.content = captions?.let { json ->
            app.model4.CaptionedContent().also { content ->
                content.available = json.available
                json.entries?.forEach { entry -> content.entries.add(app.model4.CaptionsEntry().also { it.url = entry.url; it.lang = entry.lang; it.label = entry.label }) }
            }
        }
    }
    ContentTypes.replaceItems(unit, questions?.map { DecodedQuestion(it) })
}
