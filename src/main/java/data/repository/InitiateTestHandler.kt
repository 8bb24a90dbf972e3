package data.repository

/** After a unit's test was initiated on the server, loads the unit again from the server: UnitCourseLoader. */
typealias InitiateTestHandler = UnitCourseLoader
