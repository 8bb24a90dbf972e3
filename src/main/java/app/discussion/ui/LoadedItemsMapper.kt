/*
 * Maps each Unit event to the view model's first post, or to an empty Nullable when there are no
 * posts.
 */
package app.discussion.ui

import kotlin.jvm.internal.Lambda
import app.util.optional.Nullable

class LoadedItemsMapper(private val viewModel: DiscussionViewModel) : Lambda<Nullable<*>>(1), (Unit) -> Nullable<*> {

    override fun invoke(it: Unit): Nullable<*> = Nullable(viewModel.posts.firstOrNull())

}
