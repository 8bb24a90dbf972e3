/*
 * Maps each Unit event to the view model's current post-to-edit-or-delete, wrapped in a Nullable
 * that may hold null.
 */
package app.discussion.ui

import kotlin.jvm.internal.Lambda
import app.util.optional.Nullable

class DiscussionFlowMapper(private val viewModel: DiscussionViewModel) : Lambda<Nullable<*>>(1), (Unit) -> Nullable<*> {

    override fun invoke(it: Unit): Nullable<*> = Nullable(viewModel.state.postToEditOrDelete)

}
