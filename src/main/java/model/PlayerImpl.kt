package model

/** A unit's downloaded content, as the unit page resolver reads it. */
typealias PlayerImpl = course.model.Assignment
