package app.api2

import course.model.ContentHolder
import course.model.OutcomeStatus
import course.model.Submission

// A unit's submission under the names of the unit update the server takes (ApiServiceImpl.updateUnits).

val Submission.title get() = ref()
val Submission.status get() = outcome()
val Submission.score get() = weight()
val Submission.attempts get() = attempts()
val Submission.nodes get() = nodes()
val Submission.contentHolder get() = holder()
val Submission.timeSpent get() = duration()

/** Completed when its outcome is. */
val Submission.completed: Boolean? get() = outcome()?.let { it == OutcomeStatus.completed }

/** A submission does not say whether the unit was viewed; the update leaves it out. */
val Submission.viewed: Boolean? get() = null

/** A submission does not say whether the unit is still open; the update leaves it out. */
val Submission.active: Boolean? get() = null

val ContentHolder.syllabus get() = syllabus()
