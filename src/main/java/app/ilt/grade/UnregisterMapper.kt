/*
 * Turns a session into action info pairing its session and lesson IDs with the unregister action.
 */
package app.ilt.grade

import course.model.RegistrationAction

internal object UnregisterMapper : (IltSession) -> UnitSessionsViewModel.ActionInfo {
    override fun invoke(session: IltSession) =
        UnitSessionsViewModel.ActionInfo(
            session.id,
            session.lessonId,
            RegistrationAction.unregister
        )
}
