package app.timer

import app.content.contentType
import course.model.ContentType
import course.model.Course

/** The kind of content the unit shows, as the bottom bar sorts units. */
val Course.unitType: ContentType
    get() = contentType
