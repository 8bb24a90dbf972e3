/*
 * Bundles several unrelated callbacks behind one class: each interface method casts owner and
 * payload to the types that call needs, and kind picks a branch only inside apply and subscribe.
 * createTracks rates every video format of a group against the viewport, apply either passes on a
 * database error or adds a question's weight to a shared counter, and accept and applyTo forward
 * values to a click stream or a playback listener. subscribe runs a Realm write for server courses
 * or a comment query and reports through the emitter. run resolves a downloaded file's path and
 * hands it to the downloader. A runner must be built with the owner and payload types that the
 * method it will serve expects.
 */
package app.callbacks2;

import android.graphics.Point;

import app.catalog.Category;
import app.catalog.CategoryAdapter;
import app.catalog.CategoryItem;
import app.collect.ItemCollection;
import app.collect.ItemList;
import app.collect.Preconditions;
import app.common.ResultPair;
import app.common.VoidResult;
import app.courses.sync.CourseStore;
import app.courses.sync.RealmCommentStore;
import app.courses.sync.SyncCoursesTransaction;
import app.download.DownloadContext;
import app.download2.HtmlUnitDownloader;
import app.function.Lambda1;
import app.lists.ListUtils;
import app.mapping.TrackFormat;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import app.refs.BooleanHolder;
import kotlin.jvm.internal.Ref;
import app.rx.Emitter;
import app.rx.OnSubscribe;
import app.rx.TaskEmitter;
import app.rx.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import app.rx.functions.ValueMapper;
import app.common.ThreadChecks;
import app.util.optional.Nullable;
import app.util3.CommonUtils;
import app.util4.AppUtils;
import app.util4.FormatGroup;
import codec.util.Callbacks;
import codec.util.Util;
import course.model.Question;
import course.progress.Course;
import io.realm.Realm;
import io.realm.RealmResults;
import media.trackselection.TrackSelectionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CallbackRunner implements Callbacks.Callback, TrackSelectionUtil.TrackFactory.Creator, ValueMapper, Action, OnSubscribe, Consumer {
    /**
     * Selects the branch in apply (6 or any other) and in subscribe (4 or any other);
     * createTracks, accept, applyTo and run ignore it.
     */
    public final int kind;
    /**
     * Holds the first captured value, whose type depends on the method called and the kind: for
     * example the selection config in createTracks, or the course list in subscribe kind 4.
     */
    public final Object owner;
    public final Object payload;

    public CallbackRunner(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
    }

    /**
     * Builds one VideoCandidate per format in the group, in group order, and marks which ones fit
     * the viewport limit computed first. The payload's entry at rendererIndex supplies the mixed
     * support shared by all candidates, and support[index] supplies each format's own value, so
     * support needs at least group.length entries.
     */
    @Override
    public List createTracks(int rendererIndex, FormatGroup group, int[] support) {
        TrackSelectionUtil.SelectionConfig config = (TrackSelectionUtil.SelectionConfig) this.owner;
        int[] mixedSupports = (int[]) this.payload;
        int mixedSupport = mixedSupports[rendererIndex];
        int viewportWidth = config.viewportWidth;
        int viewportHeight = config.viewportHeight;
        boolean orientationMayChange = config.orientationMayChange;
        int maxPixels;
        // An unbounded side (Integer.MAX_VALUE) leaves the limit unbounded. Otherwise maxPixels
        // becomes the smallest pixel count among formats that nearly fill the viewport, and it
        // stays Integer.MAX_VALUE if none does.
        if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
            maxPixels = Integer.MAX_VALUE;
            for (int i = 0; i < group.length; i++) {
                TrackFormat format = group.formats[i];
                int width = format.width;
                // Formats with an unknown or zero size take no part in setting the limit.
                if (width > 0) {
                    int height = format.height;
                    if (height > 0) {
                        int fitHeight;
                        int fitWidth;
                        // Swaps the viewport sides when the video and viewport orientations differ.
                        if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                            fitHeight = viewportWidth;
                            fitWidth = viewportHeight;
                        } else {
                            fitWidth = viewportWidth;
                            fitHeight = viewportHeight;
                        }
                        // Cross-multiplying compares aspect ratios without division: when
                        // width/height is at least fitWidth/fitHeight, the point keeps fitWidth,
                        // otherwise it keeps fitHeight, and the other side is rounded up. Example:
                        // viewport 1920x1080 and format 1920x1080 give 2073600 on both sides, so
                        // the point is (1920, ceilDivide(2073600, 1920) = 1080).
                        int scaledByHeight = width * fitHeight;
                        int scaledByWidth = height * fitWidth;
                        Point point;
                        if (scaledByHeight >= scaledByWidth) {
                            point = new Point(fitWidth, Util.ceilDivide(scaledByWidth, width));
                        } else {
                            point = new Point(Util.ceilDivide(scaledByHeight, height), fitHeight);
                        }
                        int formatWidth = format.width;
                        int formatHeight = format.height;
                        int pixels = formatWidth * formatHeight;
                        // A format qualifies once it reaches 98% of the fitted size on both sides,
                        // and the smallest qualifying one sets the limit. With point (1920, 1080)
                        // the thresholds are 1881 and 1058, so 1920x1080 qualifies and sets
                        // maxPixels to 2073600, while 1280x720 does not.
                        if (formatWidth >= (int) (point.x * 0.98F) && formatHeight >= (int) (point.y * 0.98F) && pixels < maxPixels) {
                            maxPixels = pixels;
                        }
                    }
                }
            }
        } else {
            maxPixels = Integer.MAX_VALUE;
        }
        // Collects candidates in a growable array that starts with four slots; when it is full,
        // expandedCapacity gives the new length and the contents are copied over.
        Preconditions.checkNonNegative(4, "initialCapacity");
        Object[] candidates = new Object[4];
        int index = 0;
        int size = 0;
        while (index < group.length) {
            TrackFormat format = group.formats[index];
            int width = format.width;
            int height;
            int pixelCount;
            // A side of -1 marks an unknown size and gives a pixelCount of -1.
            if (width != -1 && (height = format.height) != -1) {
                pixelCount = width * height;
            } else {
                pixelCount = -1;
            }
            // With no limit, every format fits. With a limit, formats of unknown size never fit
            // and known ones fit up to maxPixels inclusive: in the example above, 1920x1080 and
            // smaller fit, but 2560x1440 does not.
            boolean withinViewport = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
            TrackSelectionUtil.VideoCandidate candidate = new TrackSelectionUtil.VideoCandidate(rendererIndex, group, index, config, support[index], mixedSupport, withinViewport);
            int newSize = size + 1;
            if (candidates.length < newSize) {
                candidates = Arrays.copyOf(candidates, ItemCollection.Builder.expandedCapacity(candidates.length, newSize));
            }
            candidates[size] = candidate;
            index++;
            size = newSize;
        }
        // Only the first size slots are filled, so size is passed along with the array.
        return ItemList.fromArray(candidates, size);
    }

    @Override
    public Object apply(Object obj) {
        try {
            switch (this.kind) {
                // Acts as an error handler: the error is raised again unless the query had already
                // returned results, in which case the captured message is returned wrapped in
                // Nullable.
                case 6: {
                    BooleanHolder dbReturnedResults = (BooleanHolder) this.owner;
                    Ref.ObjectRef message = (Ref.ObjectRef) this.payload;
                    Throwable error = (Throwable) obj;
                    AppUtils.checkNotNullParameter(dbReturnedResults, "$dbReturnedResults");
                    AppUtils.checkNotNullParameter(message, "$message");
                    if (!dbReturnedResults.value) {
                        AppUtils.checkNotNullExpressionValue(error, "it");
                        throw error;
                    }
                    return new Nullable<>(message.element);
                }
                // Adds the question's weight to the shared counter when the answer is correct. A
                // null weight adds nothing, and a false answer leaves the counter unchanged.
                // Example: counter 3, weight 2 and correct true give 5.
                default: {
                    Ref.IntRef answersWeight = (Ref.IntRef) this.owner;
                    Question question = (Question) this.payload;
                    Boolean correct = (Boolean) obj;
                    AppUtils.checkNotNullParameter(answersWeight, "$answersWeight");
                    AppUtils.checkNotNullParameter(question, "$question");
                    AppUtils.checkNotNullExpressionValue(correct, "correct");
                    if (correct) {
                        int weight = answersWeight.element;
                        Integer questionWeight = question.getWeight();
                        answersWeight.element = weight + (questionWeight == null ? 0 : questionWeight.intValue());
                    }
                    return VoidResult.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Everything thrown, including the error raised on purpose in kind 6, leaves apply
            // unchanged; rethrow lets a checked throwable pass even though apply declares none.
            throw rethrow(thrown);
        }
    }

    /**
     * Ignores its argument and pushes the item's category id and title as one pair to the
     * adapter's click stream.
     */
    @Override
    public void accept(Object obj) {
        CategoryAdapter adapter = (CategoryAdapter) this.owner;
        CategoryItem item = (CategoryItem) this.payload;
        AppUtils.checkNotNullParameter(adapter, "this$0");
        AppUtils.checkNotNullParameter(item, "$item");
        Category category = item.category;
        adapter.clicks.onNext(new ResultPair<>(category.id, category.title));
    }

    /**
     * Reports the same counters to the listener twice, in this order: first as general counters,
     * then as track counters with the fixed track value 2.
     */
    @Override
    public void applyTo(Object obj) {
        PlaybackEventListener.EventSnapshot eventTime = (PlaybackEventListener.EventSnapshot) this.owner;
        DecoderCounters counters = (DecoderCounters) this.payload;
        PlaybackEventListener listener = (PlaybackEventListener) obj;
        listener.onCountersReported(eventTime, counters);
        listener.onTrackCountersReported(eventTime, 2, counters);
    }

    @Override
    public void subscribe(Emitter emitter) {
        switch (this.kind) {
            case 4: {
                // Every server course is converted to its stored form (second argument null)
                // before Realm is opened, so a conversion failure is thrown from subscribe itself
                // rather than passed to the emitter.
                Iterable coursesFromServer = (List) this.owner;
                CourseStore store = (CourseStore) this.payload;
                AppUtils.checkNotNullParameter(coursesFromServer, "$coursesFromServer");
                AppUtils.checkNotNullParameter(store, "this$0");
                // The list is presized with ListUtils.collectionSizeOrDefault, using 10 as the
                // fallback.
                ArrayList list = new ArrayList<>(ListUtils.collectionSizeOrDefault(coursesFromServer, 10));
                for (Course course : (Iterable<Course>) coursesFromServer) {
                    list.add(AppUtils.toStoredCourse(course, null));
                }
                Lambda1<Realm, VoidResult> transaction = new SyncCoursesTransaction(store, list);
                // This check comes before the instance is opened, so a call on the main thread
                // fails before any Realm work starts.
                ThreadChecks.checkNotMainThread("Tried to perform Realm write on the Main Thread!");
                Realm realm = Realm.getDefaultInstance();
                AppUtils.checkNotNullExpressionValue(realm, "realm");
                Throwable failure = null;
                // Inside a transaction that a caller opened, the work joins it without committing
                // or cancelling, which leaves both to that caller; a failure is only recorded.
                if (realm.isInTransaction()) {
                    try {
                        transaction.invoke(realm);
                    } catch (Throwable error) {
                        failure = error;
                    }
                    // Runs after the work whether or not it failed.
                    CommonUtils.afterRealmWrite(realm);
                } else {
                    // With its own transaction, it commits on success and cancels on failure if
                    // the transaction is still open. Failures are caught and passed to the emitter
                    // as an error.
                    realm.beginTransaction();
                    try {
                        transaction.invoke(realm);
                        try {
                            realm.commitTransaction();
                        } catch (Throwable commitError) {
                            throw commitError;
                        }
                        CommonUtils.afterRealmWrite(realm);
                    } catch (Throwable error) {
                        if (realm.isInTransaction()) {
                            try {
                                realm.cancelTransaction();
                            } catch (Throwable ignored) {}
                            CommonUtils.afterRealmWrite(realm);
                        }
                        failure = error;
                    }
                }
                // Each getDefaultInstance is paired with a close whose failures are ignored; the
                // emitter is told only after the instance is closed.
                try {
                    realm.close();
                } catch (Throwable ignored) {}
                // A recorded failure ends the stream with onError; success sends one VoidResult
                // and then completes.
                if (failure != null) {
                    emitter.onError(failure);
                    return;
                }
                emitter.onNext(VoidResult.INSTANCE);
                emitter.onComplete();
                return;
            }
            default: {
                RealmCommentStore store = (RealmCommentStore) this.owner;
                DownloadContext context = (DownloadContext) this.payload;
                AppUtils.checkNotNullParameter(store, "this$0");
                AppUtils.checkNotNullParameter(context, "$context");
                // Runs the comment query inside a write transaction and emits whether any matching
                // comments exist. If the query throws, the emitter gets the error.
                ThreadChecks.checkNotMainThread("Tried to perform Realm write on the Main Thread!");
                // Uses the same transaction handling as kind 4, but the emitter is told inside the
                // write step, so onNext and onComplete come before the commit.
                Realm realm = Realm.getDefaultInstance();
                AppUtils.checkNotNullExpressionValue(realm, "realm");
                if (realm.isInTransaction()) {
                    try {
                        RealmResults results = RealmCommentStore.buildQueryWithDefaults(store, realm, context, null, 2).findAll();
                        ThreadChecks.checkResults(results);
                        // Emits true when the query finds at least one comment and false when it
                        // finds none.
                        Boolean hasResults = !results.isEmpty();
                        emitter.onNext(hasResults);
                        emitter.onComplete();
                    } catch (Throwable error) {
                        emitter.onError(error);
                    }
                    CommonUtils.afterRealmWrite(realm);
                } else {
                    realm.beginTransaction();
                    try {
                        RealmResults results = RealmCommentStore.buildQueryWithDefaults(store, realm, context, null, 2).findAll();
                        ThreadChecks.checkResults(results);
                        Boolean hasResults = !results.isEmpty();
                        emitter.onNext(hasResults);
                        emitter.onComplete();
                        // A failing commit is ignored here; the result has already been emitted by
                        // this point.
                        try {
                            realm.commitTransaction();
                        } catch (Throwable ignored) {}
                        CommonUtils.afterRealmWrite(realm);
                    } catch (Throwable error) {
                        // Cancels only while the transaction is still open, then passes the
                        // failure to the emitter.
                        if (realm.isInTransaction()) {
                            try {
                                realm.cancelTransaction();
                            } catch (Throwable ignored) {}
                            CommonUtils.afterRealmWrite(realm);
                        }
                        emitter.onError(error);
                    }
                }
                try {
                    realm.close();
                } catch (Throwable ignored) {}
                return;
            }
        }
    }

    /**
     * Resolves the downloaded file's absolute path from the file store and stores it in localPath,
     * then reports readiness and, unless cancelled, delivers that path.
     */
    @Override
    public void run() {
        HtmlUnitDownloader downloader = (HtmlUnitDownloader) this.owner;
        TaskEmitter emitter = (TaskEmitter) this.payload;
        AppUtils.checkNotNullParameter(downloader, "this$0");
        AppUtils.checkNotNullParameter(emitter, "$emitter");
        String fileName = downloader.getFileName();
        String path;
        try {
            File file = downloader.fileStore.findFile(fileName);
            // A missing file gives a null path, which goes to AppUtils.checkNotNull before
            // localPath is set.
            if (file == null) {
                path = null;
            } else {
                path = file.getAbsolutePath();
            }
            AppUtils.checkNotNull(path);
            downloader.localPath = path;
        } catch (Throwable error) {
            // Any throwable from the lookup or the check goes to onFailure, and then neither
            // onReady nor deliver runs.
            downloader.onFailure(emitter, error);
            return;
        }
        // onReady gets false as its third argument. cancelled is read only after onReady returns,
        // and deliver reads the localPath field set above.
        downloader.onReady(emitter, path, false);
        if (!downloader.cancelled) {
            downloader.deliver(emitter, downloader.localPath);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, and T is inferred as unchecked at the call site, so
        // the original throwable propagates as it is; the declared return type lets callers write
        // throw rethrow(...).
        throw (T) thrown;
    }
}
