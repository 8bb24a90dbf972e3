/*
 * Passes a RefreshParams through unchanged, so a refresh stream can be mapped without altering its
 * values.
 */
package app.course.sharedfiles

internal object IdentityMapper : (SharedFilesViewModel.RefreshParams) -> SharedFilesViewModel.RefreshParams {
    override fun invoke(params: SharedFilesViewModel.RefreshParams): SharedFilesViewModel.RefreshParams = params
}
