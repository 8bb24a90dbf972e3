/*
 * Handles a refresh request by clearing the shared flag, then returns a shared stream of
 * RecipientFlags built from getScores(true), starting with an empty RecipientFlags value.
 */
package app.discussion.ui

import app.rx2.SharedStream
import app.rx2.shareStartingWith
import kotlin.jvm.internal.Ref
import app.mapping.SourceFactory

internal class RefreshAction(
    private val refreshFlag: Ref.BooleanRef,
    private val viewModel: DiscussionViewModel
) : (DiscussionViewModel.RefreshParams) -> SharedStream<RecipientFlags> {
    override fun invoke(it: DiscussionViewModel.RefreshParams): SharedStream<RecipientFlags> {
        refreshFlag.element = false
        return shareStartingWith(
            viewModel.useCase.getScores(true).map { RecipientFlags(it) },
            RecipientFlags()
        )
    }
}
