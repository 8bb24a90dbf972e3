/*
 * Maps an IltSession to an ActionInfo that registers for it, with the session's lesson id as the
 * unit id.
 */
package app.ilt.grade

import course.model.RegistrationAction

object RegisterActionMapper : (IltSession) -> UnitSessionsViewModel.ActionInfo {
    override fun invoke(session: IltSession): UnitSessionsViewModel.ActionInfo = UnitSessionsViewModel.ActionInfo(
        sessionId = session.id,
        unitId = session.lessonId,
        action = RegistrationAction.register
    )

}
