package app.unit

/** A unit's stored progress update (schema UnitUpdateDb), under the name the update responses give it. */
typealias UnitUpdate = app.model4.CourseUnit
