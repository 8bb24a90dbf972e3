/*
 * Supplies the view model's current draft for any Unit trigger.
 */
package app.brivilix

import app.mapping.Draft

internal class DraftProvider(
    private val recipientsScreenViewModel: RecipientsViewModel
) : (Unit) -> Draft {
    override fun invoke(unit: Unit) = recipientsScreenViewModel.draft
}
