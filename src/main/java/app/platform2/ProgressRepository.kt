package app.platform2

/**
 * The platform's store of learning progress: the courses and units kept offline with the unit
 * updates and viewed-at records not sent yet (app.courses.sync.UnitRealmRepository).
 */
typealias ProgressRepository = app.database.CoursesDatabase
