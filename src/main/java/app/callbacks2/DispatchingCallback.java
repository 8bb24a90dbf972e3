package app.callbacks2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import collections.EmptyLists;
import kotlin.jvm.internal.Intrinsics;
import app.discussion.ui.DiscussionViewModel;
import app.api2.DomainRepository;
import app.threading.Comment;
import app.threading.Discussion;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function0;
import app.mapping.PairCombiner;
import observable.MappedObservable;
import app.util.optional.Nullable;
import app.discussion3.ForumPost;
import app.discussion3.ReplyItem;
import profile.Profile;
import io.reactivex.rxjava3.core.Observable;
import app.api.DomainResult;
import app.bridge.CourseSearchFacade;
import app.quiz2.ContentSyncManager;

/**
 * Packs several unrelated callbacks into one type: kind picks the body, and first and second hold
 * its captured values. Each method casts them to the types its kind expects, so a kind paired with
 * the wrong values fails with ClassCastException when run.
 */
public final class DispatchingCallback implements Function, Consumer {

    // Selects which of the callback bodies this instance runs.
    public final int kind;
    /**
     * Not checked here; most bodies reject a null first through Intrinsics.checkNotNullParameter
     * when they run.
     */
    public final Object first;
    public final Object second;

    public DispatchingCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object o) throws IOException {
        switch (kind) {
            case 2: {
                // Flattens the discussion into the opening post followed by every comment of each thread.
                DiscussionViewModel viewModel = (DiscussionViewModel) this.first;
                Nullable obtainedDiscussion = (Nullable) this.second;
                Profile profile = (Profile) o;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Discussion discussion = (Discussion) obtainedDiscussion.value;
                int currentUserId = profile.getId();
                DiscussionViewModel.Companion companion = DiscussionViewModel.Companion;
                List posts;
                if (discussion != null) {
                    ArrayList postsList = new ArrayList<>();
                    List<List<Comment>> threads = discussion.getThreads();
                    ForumPost threadPost = new ForumPost(discussion, currentUserId, Integer.valueOf(threads.size()));
                    int likeCount = threadPost.likeCount;
                    int timestamp = threadPost.timestamp;
                    // The opening post gets thread index -1 and type 1, apart from replies, which
                    // use type 2 and thread indexes from 0. Example: threads [[a, b], [c]] give
                    // four items with indexes -1, 0, 0, 1.
                    postsList.add(new ReplyItem(-1, threadPost, 1, timestamp, likeCount));
                    Iterator<List<Comment>> threadIterator = threads.iterator();
                    int threadIndex = 0;
                    while (true) {
                        if (!threadIterator.hasNext()) {
                            posts = postsList;
                            break;
                        }
                        List<Comment> comments = threadIterator.next();
                        Comment threadComment = CollectionsKt.firstOrNull(comments);
                        // A thread with no comments discards everything built so far, and the
                        // whole result becomes an empty list, not just that thread.
                        if (threadComment == null) {
                            posts = EmptyLists.INSTANCE;
                            break;
                        }
                        Iterator<Comment> commentIterator = comments.iterator();
                        int commentIndex = 0;
                        while (commentIterator.hasNext()) {
                            Comment comment = commentIterator.next();
                            ForumPost post = new ForumPost(comment, commentIndex, comments.size(), currentUserId);

                            // Every reply in a thread carries the reply count and timestamp of the
                            // thread's first comment, not its own; a null value becomes 0.
                            final Integer replyCount = threadComment.getReplyCount();
                            final int replyCountNum = replyCount == null ? 0 : replyCount.intValue();

                            final Integer threadTimestamp = threadComment.getTimestamp();
                            final int threadTimestampNum = threadTimestamp == null ? 0 : threadTimestamp.intValue();

                            postsList.add(new ReplyItem(threadIndex, post, 2, threadTimestampNum, replyCountNum));
                            commentIndex++;
                        }
                        threadIndex++;
                    }
                } else {
                    posts = null;
                }
                if (posts == null) {
                    posts = EmptyLists.INSTANCE;
                }
                // The list is stored on the view model as well as returned; a null discussion
                // stores and returns an empty list.
                viewModel.posts = posts;
                return posts;
            }
            case 7: {
                DomainRepository domainRepository = (DomainRepository) this.first;
                String cleanedUpDomain = (String) this.second;
                DomainResult domainResult = (DomainResult) o;
                Intrinsics.checkNotNullParameter(domainRepository, "this$0");
                Intrinsics.checkNotNullParameter(cleanedUpDomain, "$cleanedUpDomain");
                String str = domainResult.domain;
                if (str == null) {
                    str = "";
                }
                // The mapped address is applied only when the lookup succeeded
                // and it returned a non-empty domain, with null counted as empty. Otherwise the
                // unchanged result is emitted on its own.
                return (domainResult.success && !(str.length() == 0)) ? domainRepository.applyDomain(str, cleanedUpDomain) : Observable.just(domainResult);
            }
            default: {
                CourseSearchFacade this_ = (CourseSearchFacade) this.first;
                String query = (String) this.second;
                List searchData = (List) o;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(query, "$query");
                // Each course list emitted for query is combined through PairCombiner with the
                // searchData received here.
                Observable courses = this_.searchUnits(query);
                PairCombiner pairCombiner = new PairCombiner(searchData);
                return new MappedObservable<>(courses, pairCombiner);
            }
        }
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 3: {
                ContentSyncManager syncer = (ContentSyncManager) this.first;
                Function0 onDone = (Function0) this.second;
                Throwable e = (Throwable) o;
                Intrinsics.checkNotNullParameter(syncer, "this$0");
                // onDone runs after a failure too; a null onDone is skipped.
                syncer.logger.logWarning(Intrinsics.stringPlus("Error submitting units completed while offline (2). ", e), null);
                if (onDone != null) {
                    onDone.invoke();
                }
                return;
            }
        }
    }
}
