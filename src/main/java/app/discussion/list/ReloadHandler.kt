/*
 * Clears the shared loading flag and returns the score fetch mapped to the unit model, built with
 * a default RecipientFlags as its initial value; the params argument is not used. Once the flag is
 * false, ReloadPredicate passes only user-triggered params until something sets the flag again.
 */
package app.discussion.list

import app.discussion.list.DiscussionListViewModel.RefreshParams
import app.discussion.ui.RecipientFlags
import app.rx2.shareStartingWith
import kotlin.jvm.internal.Ref

class ReloadHandler(val loadingFlag: Ref.BooleanRef, val viewModel: DiscussionListViewModel) :
        (RefreshParams) -> Any {
    override fun invoke(it: RefreshParams): Any {
        loadingFlag.element = false

        return viewModel.useCase.getScores(true)
                .map { p -> p.dtoToUnit() }
                .shareStartingWith(RecipientFlags())
    }
}
