/*
 * Maps every Unit to an empty Nullable, meaning no recipient list.
 */
package app.brivilix

import app.messages.recipients.RecipientItemViewModel
import app.util.optional.Nullable

internal object EmptyResultFactory : (Unit) -> Nullable<List<RecipientItemViewModel>> {
    override fun invoke(unit: Unit): Nullable<List<RecipientItemViewModel>> = Nullable(null)
}
