package unitutils

import app.content.contentType
import app.content.isBlank as isBlankUnit
import app.content.isHiddenFromLearner as isHidden
import course.model.CompletionStatus
import course.model.ContentType
import course.model.Course
import course.model.Policy
import course.model.AccessState
import course.model.AvailabilityDelay
import course.model.Counts
import com.ixnolor.android.core.platform.data.entities.generated.unit.CaptionsEntryJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.CaptionsJson
import course.model.Assignment

/* The unit's values under the names the unit page resolver reads them. */

fun Course.getId(): Int = id

fun Course.getName(): String? = name

fun Course.getCompletionStatus(): CompletionStatus? = completionStatus

fun Course.getContentType(): ContentType = contentType

/** The unit's content; empty when it has none. */
fun Course.getSource(): String = source.orEmpty()

fun Course.isBlank(): Boolean = isBlankUnit()

fun Course.isHiddenFromLearner(): Boolean = isHidden()

/** Where the unit's content was downloaded to. */
fun Assignment.getLocalPath(): String? = getFilePath()

/** The content's metadata (for a video: its "subtitles" list). */
fun Assignment.getCaptionsJson(): String? = getContentMetadataJson()

/** The unit's options. */
fun Course.getSettings(): Policy? = policy

fun Policy.getViewTracking(): Boolean? = viewTracking

fun Policy.getUbcViewingReport(): Boolean? = ubcViewingReport

fun Policy.getUrl(): String? = url

/** When the unit becomes available (its delayed availability). */
fun Course.getAvailableFrom(): AvailabilityDelay? = availabilityDelay

fun Course.getAvailabilityDelay(): AvailabilityDelay? = availabilityDelay

/** The units the learner must finish first. */
val AccessState.AccessDeniedPrerequisitesRule.units: List<List<Counts>>
    get() = prerequisites

fun CaptionsJson.setEntries(list: MutableList<CaptionsEntryJson>) {
    entries = list
}

/** The unit's compatibility mode: the address it loads from instead of its own content (its stored compatibility text). */
fun Course.getCompatibilityMode(): course.model.Labelled? = link

fun course.model.Labelled.getUrl(): String = label()

/** The unit's SCORM values (the stored extra parameters); their course info is the SCORM runtime data. */
fun Course.getScorm(): app.model4.QuestionBank? = (this as? app.model4.Quiz2)?.extraParams

fun app.model4.QuestionBank.getCourseInfo(): course.model.CourseDetails? = source as? course.model.CourseDetails

/** The assignment of an assignment unit. */
fun Course.getAssignment(): course.model.Caption? = (this as? app.model4.Quiz2)?.assignment

/** The score the unit was completed with. */
fun Course.getScore(): Float? = (this as? app.model4.Quiz2)?.completionScore

/** An instructor-led unit's sessions. */
fun Course.getSessions(): app.model4.MultiSession? = (this as? app.model4.Quiz2)?.ilt

/** The unit's captions from its options, in the form the video page takes. */
fun Policy.getCaptions(): CaptionsJson? = (this as? app.model4.UserProfile)?.content?.let { content ->
    CaptionsJson().apply {
        available = content.available == true
        entries = content.entries.map { entry ->
            CaptionsEntryJson().also {
                it.url = entry.url
                it.lang = entry.lang
                it.label = entry.label
            }
        }.toMutableList()
    }
}
