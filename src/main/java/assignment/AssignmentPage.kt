package assignment

import course.model.AvailabilityDelay
import course.model.CompletionStatus

/** The assignment unit's page. */
typealias ContentAssignFragment = app.assignment.reply.AssignmentFragment

/** The assignment page's arguments as the unit resolver names them (a type alias can't reach a nested class). */
object AssignmentViewModel {
    fun AssignmentInfo(
        assignment: String?,
        source: String,
        status: CompletionStatus,
        score: Int?,
        availabilityDelay: AvailabilityDelay,
    ) = app.assignment.reply.AssignmentViewModel.AssignmentInfo(assignment, source, status, score, availabilityDelay)

    /** The same from the stored unit: the assignment's caption is its text, its target the learner's reply, the completion score is rounded to the grade. */
    fun AssignmentInfo(
        assignment: course.model.Caption?,
        source: String,
        status: CompletionStatus,
        score: Float?,
        availabilityDelay: AvailabilityDelay,
    ) = app.assignment.reply.AssignmentViewModel.AssignmentInfo(assignment?.caption, source, status, score?.let { Math.round(it) }, availabilityDelay,
        assignment?.target?.let { reply -> reply.inputType()?.let { app.assignment.reply.AssignmentViewModel.Reply(it, reply.prompt(), null) } })
}
