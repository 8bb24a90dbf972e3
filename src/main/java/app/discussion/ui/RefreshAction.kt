package app.discussion.ui

import app.mapping.SourceFactory
import app.rx2.shareStartingWith
import kotlin.jvm.internal.Ref

internal class RefreshAction(
    private val refreshFlag: Ref.BooleanRef,
    private val viewModel: DiscussionViewModel
) : (DiscussionViewModel.RefreshParams) -> InitialValue<List<Any>?> {
    override fun invoke(it: DiscussionViewModel.RefreshParams): InitialValue<List<Any>?> {
        // Clears the flag so a filter reading it afterwards passes only user-triggered reloads.
        refreshFlag.element = false
        // The empty InitialValue is passed alongside the fetch as its starting value.
        return shareStartingWith(
            viewModel.useCase.fetch(true).load(SourceFactory.VARIANT_8),
            InitialValue()
        )
    }
}
