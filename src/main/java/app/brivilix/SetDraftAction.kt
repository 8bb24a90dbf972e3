/*
 * Replaces the fragment view model's draft with the given draft when invoked.
 */
package app.brivilix

import app.mapping.Draft

class SetDraftAction(
    private val briviLixFragment: BriviLixFragment,
    private val draft: Draft
): () -> Unit {
    override fun invoke() {
        briviLixFragment.viewModel.draft = draft
    }
}
