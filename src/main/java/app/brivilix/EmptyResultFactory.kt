package app.brivilix

import app.messages.recipients.RecipientItemViewModel
import app.util.optional.Optional

/**
 * Maps each refresh signal to an empty Optional, meaning no result list.
 */
internal object EmptyResultFactory : (Unit) -> Optional<List<RecipientItemViewModel>> {
    override fun invoke(unit: Unit): Optional<List<RecipientItemViewModel>> = Optional(null)
}
