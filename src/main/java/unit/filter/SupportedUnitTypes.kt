/*
 * Decides whether a unit can be handled by looking up the content type that ContentTypes resolves
 * for it in a fixed list.
 */
package unit.filter

import app.content.ContentTypes
import course.model.ContentType
import course.model.Course

object SupportedUnitTypes {

    /**
     * Webpage, iframe, document, SCORM and the other types not listed here make isSupported return
     * false.
     */
    val supportedTypes = listOf(
        ContentType.video,
        ContentType.audio,
        ContentType.audio_legacy,
        ContentType.test,
        ContentType.survey,
        ContentType.unit,
        ContentType.vimeo,
        ContentType.youtube,
        ContentType.assignment,
        ContentType.image
    )

    fun isSupported(course: Course): Boolean {
        // A resolved unknown or null type is not in the list, so the result is false.
        return supportedTypes.contains(ContentTypes.getContentType(course))
    }
}
