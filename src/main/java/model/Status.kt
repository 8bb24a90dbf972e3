package model

/** A unit's attempt status as the unit list names it. */
typealias Status = course.model.CompletionStatus
