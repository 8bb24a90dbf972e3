/*
 * Turns a Unit signal into a new RefreshParams with both flags set to true.
 */
package app.course.sharedfiles

internal object DefaultStateFactory : (Unit) -> SharedFilesViewModel.RefreshParams {
    override fun invoke(unit: Unit): SharedFilesViewModel.RefreshParams = SharedFilesViewModel.RefreshParams(true, true)
}
