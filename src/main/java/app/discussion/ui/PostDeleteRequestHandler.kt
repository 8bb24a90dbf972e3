/*
 * Sends the liked state of a reply's post through the use case and emits whether the request
 * succeeded.
 */
package app.discussion.ui

import app.discussion3.ReplyItem
import app.rx2.SharedStream
import app.rx2.shareWithFallback

class PostDeleteRequestHandler(
    val viewModel: DiscussionViewModel
) : (ReplyItem) -> SharedStream<Boolean> {

    override fun invoke(post: ReplyItem): SharedStream<Boolean> {
        with(post.viewModel) {
            // A false result toggles the like back and rebinds the row. PostDeleteErrorHandler is
            // the fallback, and on an error it does the same and then emits false.
            return viewModel.useCase.setTestPassed(id, liked)
                .doOnNext { success ->
                    // Only a false result reverts the like; the row is then rebound.
                    if (!success) {
                        toggleLike()
                        post.binder?.invoke(post)
                    }
                }
                .shareWithFallback(PostDeleteErrorHandler(this, post))
        }
    }
}
