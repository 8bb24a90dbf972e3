/*
 * Constant function that ignores its Unit argument and always yields InputType.CAMERA.
 */
package app.assignment.reply

import app.assignment.reply.AssignmentViewModel.InputType

/** Camera mode selected. */
internal object CameraInputTypeLambda : Function1<Unit, InputType> {
    override fun invoke(v: Unit) = InputType.CAMERA
}
