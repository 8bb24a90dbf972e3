/*
 * One object with a kind and two stored values serves as a listener event, an apply function, a
 * consumer and an observable source. invoke hands an event time and a second value to an analytics
 * listener. apply either flattens a discussion into reply items or turns a failed call into an
 * error observable. accept publishes a download task's progress to its emitter. subscribe reads
 * rows from the default Realm, converts them and emits them as one list before completing. The
 * kind picks the branch in each method, and the two stored values are cast to whatever types that
 * branch needs.
 */
package app.callbacks2;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import collections.EmptyLists;
import app.discussion.ui.DiscussionViewModel;
import app.threading.Comment;
import app.threading.Discussion;
import app.util.optional.Nullable;
import app.discussion3.ForumPost;
import app.discussion3.ReplyItem;
import profile.Profile;
import io.realm.RealmQuery;
import io.realm.Realm;
import io.realm.Sort;
import io.realm.RealmResults;
import java.util.Objects;
import androidx.fragment.app.r0_2;
import app.api.ApiException;
import app.api.ResultCallAdapterFactory;
import net.adapter.Call;
import collections.IterablesKt;
import common.LoadData;
import app.download2.UnitDownloadTask;
import realm.model.DiscussionRealm;
import errors.ErrorHandler;
import http.Request;
import com.google.android.exoplayer2.util.ListenerSet;
import app.util2.Logger2;
import app.model4.CourseProgress;
import observable.CreatedObservable;
import observable.ErrorObservable;
import observable.JustObservable;
import app.download.DownloadProgress;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.FlowableEmitter;
import app.courses.sync.DownloadRepository;
import app.courses.sync.RealmDiscussionStore;
import support.Functions;
import app.util3.CommonUtils;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

// R8 merged these into app.callbacks2.DispatchingCallback: ExoPlayer's own analytics listener events
// (invoke: a load event and a load error for an event time), the first commit's copies of steps that
// built classes now do themselves (apply kind 2: DiscussionViewModel flattens a discussion into its
// reply items itself, and the one file that made kind 2 was CallbackAdapter's uncreated kind 4; apply kind 8: ResultCallAdapterFactory's ResultCallAdapter maps a
// failed call to its ApiException itself; accept's default: UnitDownloadTask counts its own download
// progress), and project steps whose classes stand nowhere (subscribe kind 5: DownloadRepository.queryByIds,
// CommonUtils.buildFromOptionalFieldsDefault; subscribe's default: app.courses.sync.RealmDiscussionStore).
// Nothing creates them: the creators make kinds 7 and 9 (DomainRepository, CourseSearchFacade, as
// Functions) and 3 (ContentSyncManager, a Consumer), and nothing hands a DispatchingCallback in as a
// ListenerSet.Event or an ObservableOnSubscribe. Left out of the build: those classes and members stand
// nowhere, and ResultCallAdapter is private to its factory.
final class DispatchingCallbackLeftOut implements ListenerSet.Event, Consumer, ObservableOnSubscribe {
    /**
     * invoke treats kind 0 specially and sends every other kind to its default branch. apply
     * handles kinds 2 and 8 and throws for every other kind. accept has only a default branch, so
     * it ignores the kind. subscribe treats kind 5 specially and sends every other kind to its
     * default branch.
     */
    public final int kind;
    /**
     * This is the owner of the step, such as a view model, call adapter, download task or store.
     * Kind 0 and the default branch of invoke use it as an event time instead.
     */
    public final Object first;
    /**
     * This is the second captured value, such as a wrapped discussion, a call, an emitter, an id
     * list or an id.
     */
    public final Object second;

    /**
     * The two values come first and the kind comes last, which matches the order of the fields.
     */
    DispatchingCallbackLeftOut(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object o) {
        switch (kind) {
            case 0: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) first;
                LoadData mediaLoadData = (LoadData) second;
                AnalyticsListener listener = (AnalyticsListener) o;
                listener.g(eventTime, mediaLoadData);
                return;
            }
            default:
            {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) first;
                Exception error = (Exception) second;
                AnalyticsListener listener = (AnalyticsListener) o;
                listener.d0(eventTime, error);
                return;
            }
        }
    }

    public final Object apply(Object o) throws IOException {
        switch (kind) {
            case 2: {
                // Flattens the discussion into the opening post followed by every comment of each thread.
                DiscussionViewModel viewModel = (DiscussionViewModel) this.first;
                // The second value wraps the discussion, which may be null, and the apply argument
                // is the profile. The profile's id is passed to every ForumPost built below.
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
                    // The opening post is built with the discussion, the user id and the number of
                    // threads. Its ReplyItem gets index -1, type 1, and the post's own timestamp
                    // and like count.
                    ForumPost threadPost = new ForumPost(discussion, currentUserId, Integer.valueOf(threads.size()));
                    int likeCount = threadPost.likeCount;
                    int timestamp = threadPost.timestamp;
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
                        // A thread with no comments is skipped; the opening post and the other
                        // threads are kept.
                        if (threadComment == null) {
                            // The thread index still advances for a thread that is skipped, so an
                            // index always matches the thread's position. For threads [[a, b], [],
                            // [c]], the items are the opening post (-1), a (0), b (0) and c (2).
                            threadIndex++;
                            continue;
                        }
                        Iterator<Comment> commentIterator = comments.iterator();
                        int commentIndex = 0;
                        while (commentIterator.hasNext()) {
                            Comment comment = commentIterator.next();
                            // Each comment's post gets its position within the thread and the
                            // thread's size.
                            ForumPost post = new ForumPost(comment, commentIndex, comments.size(), currentUserId);

                            // The reply count and timestamp are read from the thread's first
                            // comment, not the current one, so every item in a thread carries the
                            // same two numbers. A null value becomes 0.
                            final Integer replyCount = threadComment.getReplyCount();
                            final int replyCountNum = replyCount == null ? 0 : replyCount.intValue();

                            final Integer threadTimestamp = threadComment.getTimestamp();
                            final int threadTimestampNum = threadTimestamp == null ? 0 : threadTimestamp.intValue();

                            // Comment items use type 2, while the opening post uses type 1.
                            postsList.add(new ReplyItem(threadIndex, post, 2, threadTimestampNum, replyCountNum));
                            commentIndex++;
                        }
                        threadIndex++;
                    }
                } else {
                    posts = null;
                }
                // When there is no discussion, an empty list is stored and returned instead of
                // null.
                if (posts == null) {
                    posts = EmptyLists.INSTANCE;
                }
                // The view model keeps the same list object that is returned.
                viewModel.posts = posts;
                return posts;
            }
            // Kind 8 receives a call's failure. The handler turns the failure and the call's
            // request into an ApiException, which is logged. The step then returns an observable
            // that fails with that exception, so subscribers see the ApiException and not the raw
            // throwable.
            case 8: {
                ResultCallAdapterFactory.ResultCallAdapter this_ = (ResultCallAdapterFactory.ResultCallAdapter) first;
                Call call = (Call) second;
                Throwable it = (Throwable) o;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(call, "$call");
                ErrorHandler errorHandler = this_.okHttpProvider;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                Request request = call.request();
                Intrinsics.checkNotNullExpressionValue(request, "call.request()");
                ApiException handleFailure = errorHandler.handleFailure(it, request);
                Logger2.LoggerDefaults.logThrowableDefault(this_.log, handleFailure, null, null, 6, null);
                // If the handler returned null, the logging has already run and this check throws
                // a NullPointerException with the message "throwable is null".
                Objects.requireNonNull(handleFailure, "throwable is null");
                Functions.JustValue justValue = new Functions.JustValue<>(handleFailure);
                return new ErrorObservable<>(justValue);
            }
            // Kinds other than 2 and 8 fail, and the message names the kind.
            default:
                throw new IllegalArgumentException("DispatchingCallbackLeftOut has no kind " + kind);
        }
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            default: {
                UnitDownloadTask task = (UnitDownloadTask) this.first;
                FlowableEmitter emitter = (FlowableEmitter) this.second;
                // The input is the new progress value for the task.
                Integer progress = (Integer) o;
                Intrinsics.checkNotNullParameter(task, "this$0");
                Intrinsics.checkNotNullParameter(emitter, "$emitter");
                // The state and the progress are recorded before the cancelled check, so a
                // cancelled task still updates its progress object but emits nothing.
                task.progress.setState(6);
                DownloadProgress downloadProgress = task.progress;
                Intrinsics.checkNotNullExpressionValue(progress, "progress");
                downloadProgress.setProgress(progress);
                if (!task.cancelled) {
                    // The same DownloadProgress instance is emitted every time, so subscribers
                    // receive one object that changes between emissions.
                    emitter.onNext(task.progress);
                }
                return;
            }
        }
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        switch (kind) {
            case 5: {
                // Kind 5 gets a repository and a list of ids. It opens the default Realm instance,
                // which has to be closed afterwards.
                DownloadRepository this_ = (DownloadRepository) this.first;
                List ids = (List) this.second;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(ids, "$ids");
                Realm r = Realm.getDefaultInstance();
                Intrinsics.checkNotNullExpressionValue(r, "realm");
                RealmResults progressRealms = DownloadRepository.queryByIds(this_, r, ids).findAll();
                // The list is sized to the result count, or to 10 if the size is unknown.
                ArrayList courseProgresses = new ArrayList<>(IterablesKt.collectionSizeOrDefault(progressRealms, 10));

                // Every row is converted before the Realm is closed, because Realm objects can't
                // be read after their instance closes.
                Iterator progressIter = progressRealms.iterator();
                while (progressIter.hasNext()) {
                    CourseProgress job = (CourseProgress) progressIter.next();

                    Intrinsics.checkNotNullExpressionValue(job, "it");
                    courseProgresses.add(CommonUtils.buildFromOptionalFieldsDefault(job, null, 1));
                }

                // Errors while closing the realm are ignored.
                try {
                    r.close();
                } catch (Throwable e) {}

                ObservableEmitter r03 = emitter;
                // Exactly one list is emitted, and an empty list if no rows match, followed by
                // completion.
                r03.onNext(courseProgresses);

                r03.onComplete();
                return;
            }
            default: {
                // The default branch gets a store and an Integer id. Its rows are sorted by
                // timestamp, newest first.
                RealmDiscussionStore this_ = (RealmDiscussionStore) first;
                Integer args = (Integer) this.second;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Realm r = Realm.getDefaultInstance();
                Intrinsics.checkNotNullExpressionValue(r, "realm");
                RealmQuery query = RealmDiscussionStore.queryById(this_, r, args);
                query.sort("timestamp", Sort.DESCENDING);
                RealmResults discussionRealms = query.findAll();
                ArrayList discussions = new ArrayList<>(IterablesKt.collectionSizeOrDefault(discussionRealms, 10));

                Iterator discussionRealmIter = discussionRealms.iterator();
                while (discussionRealmIter.hasNext()) {
                    DiscussionRealm obj = (DiscussionRealm) discussionRealmIter.next();
                    Intrinsics.checkNotNullExpressionValue(obj, "it");
                    discussions.add(r0_2.r0(obj, null));
                }
                // This branch emits and completes before it closes the Realm, unlike kind 5, which
                // closes first. The list already holds converted objects at this point.
                emitter.onNext(discussions);

                emitter.onComplete();

                // Errors while closing the realm are ignored.
                try {
                    r.close();
                } catch (Throwable e) {}
                return;
            }
        }
    }
}
