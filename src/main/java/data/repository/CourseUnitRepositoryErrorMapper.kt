package data.repository

/** Stores the server's answer for the sent unit updates and reloads the units it names: UnitMapLoader's function. */
typealias CourseUnitRepositoryErrorMapper = UnitMapLoader
