package app.ilt.grade

import course.model.RegistrationAction

/**
 * Maps a session to an unregister action carrying its session and unit ids.
 */
internal object UnregisterMapper : (ILTSession) -> UnitSessionsViewModel.Action {
    override fun invoke(session: ILTSession) =
        UnitSessionsViewModel.Action(
            session.id,
            session.unitId,
            RegistrationAction.unregister
        )
}
