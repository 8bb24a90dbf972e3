package model

/** A unit's content type as the unit list names it. */
typealias Type = course.model.ContentType
