/*
 * Stores the chosen branch, possibly null, in the view model's shared LoginInfo. It then calls the
 * use case's requestPasswordReset with an id taken from that branch. The call is shared, and any
 * error becomes an empty stream through EmptyListOnError.
 */
package app.login

import app.auth2.LoginResult
import app.rx2.SharedObservables
import io.reactivex.rxjava3.core.Observable
import app.training.stats.Named
import app.util.optional.Nullable

internal class BranchSelectedUpdate(private val viewModel: LoginViewModel) :
    Function1<Nullable<Named>, Observable<LoginResult>> {
    override fun invoke(branchOption: Nullable<Named>): Observable<LoginResult> {
        val loginInfo = viewModel.state.loginInfo
        loginInfo.branch = branchOption.value
        // The branch was just set from branchOption, so both lookups read the same branch:
        // describe() comes first, then name. With no branch the id is the empty string.
        val resolvedBranchId = loginInfo.branch?.describe() ?: branchOption.value?.name ?: ""
        return SharedObservables.shareWithFallback(
            viewModel.useCase.requestPasswordReset(
                resolvedBranchId
            ), EmptyListOnError
        )
    }
}
