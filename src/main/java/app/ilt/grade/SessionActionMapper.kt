package app.ilt.grade

/**
 * A click on a session's button: a session open for registration is registered in, any other one
 * (the learner's own) is left.
 */
object SessionActionMapper : (IltSession) -> UnitSessionsViewModel.ActionInfo {
    override fun invoke(session: IltSession): UnitSessionsViewModel.ActionInfo =
        if (session.status is SessionStatus.RegisterStatus) RegisterActionMapper(session) else UnregisterMapper(session)
}
