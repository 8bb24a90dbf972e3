package fullscreen

import course.model.ContentType
import course.model.Course
import unitutils.getContentType

object FullscreenSupport {

    /** Embedded players (iframes, video hosts, presentations) may go full screen; plain pages may not. */
    private val embeddedTypes = setOf(
        ContentType.iframe,
        ContentType.iframe_online_only,
        ContentType.wistia,
        ContentType.h5p,
        ContentType.slideshare,
        ContentType.prezi,
    )

    fun isSupported(unit: Course): Boolean = unit.getContentType() in embeddedTypes
}
