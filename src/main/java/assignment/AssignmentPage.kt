package assignment

/** The assignment unit's page. */
typealias ContentAssignFragment = app.assignment.reply.AssignmentFragment

/** The assignment unit page's state. */
typealias AssignmentViewModel = app.assignment.reply.AssignmentViewModel
