package app.discussion.ui

import app.discussion3.ReplyItem
import app.mapping.ForwardingCallback
import app.rx2.SharedStream
import app.rx2.shareWithFallback

class PostDeleteRequestHandler(
    val viewModel: DiscussionViewModel
) : (ReplyItem) -> SharedStream<Boolean> {

    override fun invoke(post: ReplyItem): SharedStream<Boolean> {
        with(post.viewModel) {
            // Inside with, id and liked come from post.viewModel, which is also handed to the
            // error handler as its discussion.
            return viewModel.useCase.setTestPassed(id, liked)
                .h(ForwardingCallback(this, post, 2), ql.a_2.d, ql.a_2.c, ql.a_2.c)
                .shareWithFallback(PostDeleteErrorHandler(this, post))
        }
    }
}
