/*
 * A single callback object that stands in for several small lambdas. It holds two captured values,
 * first and second, which each method casts to the types it expects. apply turns a network failure
 * into a logged ApiException wrapped in tl.a_2. b toggles a forum post's like when it receives
 * false. d is the only method that reads kind, and it uses it to choose which listener call to
 * make.
 */
package app.mapping;

import java.io.IOException;
import java.util.Objects;

import app.api.ApiException;
import app.api.LogKoinHolder;
import app.api.ResultCallAdapterFactory;
import app.discussion3.ForumPost;
import app.discussion3.ReplyItem;
import app.util2.Logger2;
import network.CallHandler;

public final class ForwardingCallback implements m3.p_2.a_2, ol.e_2, ol.f_2 {
    /**
     * Read only by d. apply and b behave the same for every kind.
     */
    public final int kind;

    public final Object first;
    public final Object second;

    public ForwardingCallback(Object o1, Object o2, int kind) {
        this.kind = kind;
        first = o1;
        second = o2;
    }

    @Override
    public Object apply(Object o1) throws IOException {
        ResultCallAdapterFactory.ResultCallAdapter repository = (ResultCallAdapterFactory.ResultCallAdapter) first;
        or.b_2 call = (or.b_2) second;
        Throwable throwable = (Throwable) o1;
        x2.g_2.l(repository, "this$0");
        x2.g_2.l(call, "$call");
        CallHandler handler = repository.okHttpProvider;
        x2.g_2.k(throwable, "it");
        bq.c0_2 request = call.h();
        x2.g_2.k(request, "call.request()");
        ApiException result = handler.handleFailure(throwable, request);
        Logger2.LoggerDefaults.logThrowableDefault((Logger2) new LogKoinHolder().logger.getValue(), result, null, null, 6, null);
        // This runs after logging, so a null result from handleFailure is passed to the logger
        // before this throws a NullPointerException with the message "throwable is null".
        Objects.requireNonNull(result, "throwable is null");
        return new tl.a_2(result);
    }

    @Override
    public void b(Object o1) {
        ForumPost forumPost = (ForumPost) first;
        ReplyItem replyItem = (ReplyItem) second;
        Boolean bool = (Boolean) o1;
        x2.g_2.l(forumPost, "$viewModel");
        x2.g_2.l(replyItem, "$post");
        // Only a false value acts. It toggles the like on the view model, then hands the reply
        // item to its binder if one is set.
        if (!bool) {
            forumPost.toggleLike();
            fn.l_2 function1 = replyItem.binder;
            if (function1 != null) {
                function1.d(replyItem);
            }
        }
    }

    @Override
    public void d(Object o1) {
        // Kind 0 passes the track groups from the captured PlaybackInfo, together with the track
        // selection, to G. Every other kind passes the event time and metadata to p.
        switch (kind) {
            case 0:
                PlaybackInfo playbackInfo = (PlaybackInfo) first;
                j3.q_2 trackSelection = (j3.q_2) second;
                ((y1_2.d_2) o1).G(playbackInfo.trackGroups, trackSelection);
                return;
            default:
                y1.b_2.a_2 eventTime = (y1.b_2.a_2) first;
                z1.d_2 metadata = (z1.d_2) second;
                ((y1.b_2) o1).p(eventTime, metadata);
        }
    }
}
