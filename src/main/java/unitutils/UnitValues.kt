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
