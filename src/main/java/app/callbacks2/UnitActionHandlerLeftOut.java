/*
 * Runs one of several small actions chosen by kind, each using two captured objects and one
 * argument. apply maps a value for kinds 7, 9 and 10. It decides course access from prerequisite
 * rule groups, saves unit view updates in one transaction, or stores units locally when submitting
 * them fails on a network error. dispatch forwards a stored event time and payload to an
 * AnalyticsListener, picking the callback by kind. accept reports a unit download as paused after
 * a failed fetch.
 */
package app.callbacks2;

import app.download.DownloadState;
import app.download.DownloadThrowable;
import app.download2.UnitDownloadTask;
import io.reactivex.rxjava3.core.FlowableEmitter;
import androidx.fragment.app.PrerequisiteRules;
import app.error.ApiErrorModel;
import app.courses.sync.DependencyHolder;
import app.courses.sync.SaveCoursesTransaction;
import app.courses.sync.UnitRealmRepository;
import app.mapping.MediaInfo;
import app.mapping.TrackSummary;
import app.quiz2.UnitContentLoader;
import app.rx2.TransactionCallable;
import codec.util.ListenerQueue;
import course.model.AccessState;
import course.model.PrerequisiteRule;
import course.model.TestSettings;
import course.model.UnitViewUpdate;
import course.progress.CompletionStatus;
import data.repository.CourseUnitRepository;
import decoder.DecoderStats;
import mappers.AttachmentMapper;
import app.schedulers.SchedulerProvider;
import singles.CallableSingle;
import course.progress.Course;
import java.util.ArrayList;
import java.util.List;
import app.util4.AppUtils;
import collections.CollectionUtils;

// R8 merged these into app.callbacks2.UnitActionHandler: ExoPlayer's own analytics listener events
// (dispatch: track, audio decoder and media info events of its AnalyticsCollector) and project steps
// whose targets no longer have the members they read: kind 7 (course access from prerequisite rules:
// PrerequisiteRules and the course's TestSettings stand nowhere), kind 9 (saving unit view updates in
// one transaction: mappers.AttachmentMapper and DependencyHolder.dependency as a field stand nowhere)
// and kind 10 (CourseUnitRepository's fallback when submitting unit updates fails: ApiErrorModel has
// no Offline or NetworkError, the repository no log or dbCourses). Nothing creates them: the creators
// make kinds 4 and 6 (CourseDetailViewModel, MultiCallback2, as Functions) and 8 (UnitDownloadSubscriber,
// as a Consumer), and nothing hands a UnitActionHandler in as a ListenerQueue.Callback. Left out of the
// build: those classes and members stand nowhere. accept (kind 8: a failed unit fetch pauses the
// download) is the first commit's copy of UnitDownloadTask's own fail path; its only creator,
// UnitDownloadSubscriber, is made only by tabs.CallbackAdapter's FlowableOnSubscribe, which nothing
// creates (the Kotlin UnitDownloadTask builds its Flowable from its own download step).
final class UnitActionHandlerLeftOut implements ListenerQueue.Callback, io.reactivex.rxjava3.functions.Consumer {
    /**
     * Selects the branch in apply and dispatch. apply throws for kinds other than 7, 9 and 10.
     * dispatch sends every kind other than 0, 1 and 2 to the media info callback.
     */
    public final int kind;
    public final Object first;
    /**
     * Holds the course, update list or unit list for apply, the event payload for dispatch, and
     * the emitter for accept.
     */
    public final Object second;

    UnitActionHandlerLeftOut(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Reads obj as a different type in each case: a course list, a Unit or a Throwable. A kind
     * paired with the wrong objects fails with ClassCastException at its first cast.
     */
    public Object apply(Object obj) {
        switch (this.kind) {
            case 7: {
                UnitContentLoader unitContentLoader = (UnitContentLoader) this.first;
                Course course = (Course) this.second;
                List<Course> courses = (List<Course>) obj;
                AppUtils.checkParameter(unitContentLoader, "this$0");
                AppUtils.checkParameter(course, "$course");
                TestSettings testSettings = course.getTestSettings();
                AppUtils.checkNotNull(testSettings);
                AppUtils.checkValue(courses, "it");
                // An empty list of groups means no prerequisites, so access is open at once.
                List<List<PrerequisiteRule>> ruleGroups = PrerequisiteRules.groupRules(testSettings);
                if (!ruleGroups.isEmpty()) {
                    // Access is open as soon as every course of one rule group is completed
                    for (List<PrerequisiteRule> group : ruleGroups) {
                        boolean groupCompleted = true;
                        for (PrerequisiteRule rule : group) {
                            Integer courseId = rule.getCourseId();
                            // A rule without a course id is skipped, so it never blocks its group.
                            if (courseId == null) {
                                continue;
                            }
                            int intValue = courseId;
                            Course found = null;
                            for (Course candidate : courses) {
                                if (candidate.getId() == intValue) {
                                    found = candidate;
                                    break;
                                }
                            }
                            CompletionStatus status;
                            // A required course missing from the list counts as not completed, the
                            // same as one with any status other than completed.
                            if (found == null) {
                                status = null;
                            } else {
                                status = found.getCompletionStatus();
                            }
                            if (found != null && status != null && status == CompletionStatus.completed) {
                                continue;
                            }
                            groupCompleted = false;
                            break;
                        }
                        // Groups are alternatives. With groups [A, B] and [C], if A is completed
                        // and B is not, the first group fails; if C is completed, the second group
                        // opens access.
                        if (groupCompleted) {
                            return AccessState.CourseAccessOpen.INSTANCE;
                        }
                    }
                    // Every group had an unmet rule. The denial carries all the groups.
                    return new AccessState.AccessDeniedPrerequisitesRule(ruleGroups);
                }
                return AccessState.CourseAccessOpen.INSTANCE;
            }
            case 9: {
                UnitRealmRepository unitRealmRepository = (UnitRealmRepository) this.first;
                List<UnitViewUpdate> unitViewedUpdates = (List<UnitViewUpdate>) this.second;
                kotlin.Unit likeState = (kotlin.Unit) obj;
                AppUtils.checkParameter(unitRealmRepository, "this$0");
                AppUtils.checkParameter(unitViewedUpdates, "$unitViewedUpdates");
                // Each update maps to one entity, and the list is presized from the update list.
                ArrayList entities = new ArrayList<>(CollectionUtils.sizeOrDefault(unitViewedUpdates, 10));
                for (UnitViewUpdate update : unitViewedUpdates) {
                    entities.add(AttachmentMapper.toEntity(update, null));
                }
                SaveCoursesTransaction transaction = new SaveCoursesTransaction(entities);
                SchedulerProvider schedulerProvider = (SchedulerProvider) new DependencyHolder().dependency.getValue();
                TransactionCallable callable = new TransactionCallable(transaction);
                // The transaction runs on the background scheduler and delivers its result there
                // too.
                return new CallableSingle<>(callable).runOn(schedulerProvider.background()).deliverOn(schedulerProvider.background());
            }
            // Handles a failed submission: network failures keep the units locally, and other
            // errors go on.
            case 10: {
                CourseUnitRepository courseUnitRepository = (CourseUnitRepository) this.first;
                List units = (List) this.second;
                Throwable error = (Throwable) obj;
                AppUtils.checkParameter(courseUnitRepository, "this$0");
                AppUtils.checkParameter(units, "$units");
                courseUnitRepository.log.error("**** Error: Could not submit unit updates.", null);
                // Offline and NetworkError are the only errors handled here, and only NetworkError
                // carries an underlying cause.
                boolean offline = error instanceof ApiErrorModel.Offline;
                Throwable underlying;
                boolean networkError;
                if (error instanceof ApiErrorModel.NetworkError) {
                    underlying = ((ApiErrorModel.NetworkError) error).underlying;
                    networkError = true;
                } else {
                    networkError = false;
                    underlying = null;
                }
                if (!offline && !networkError) {
                    courseUnitRepository.log.warning(AppUtils.concat("General error: ", error), null);
                    AppUtils.checkValue(error, "error");
                    // Any other error is logged and thrown on unchanged. The throw statement
                    // satisfies the compiler, since rethrow never returns.
                    throw rethrow(error);
                }
                String reason;
                // Uses a fixed text when there is no underlying cause, as for Offline. The log
                // then reads "Network error: Reachability reports offline."
                if (underlying == null || (reason = underlying.toString()) == null) {
                    reason = "Reachability reports offline";
                }
                courseUnitRepository.log.warning("Network error: " + reason + ".", null);
                // The units are saved to the local store, and that call's result stands in place
                // of the failed submission.
                return courseUnitRepository.dbCourses.saveUnits(units);
            }
        }
        // Reached for any kind apply has no case for, such as 0 or 8.
        throw new IllegalArgumentException("UnitActionHandlerLeftOut has no kind " + kind);
    }

    /**
     * Calls the callback matching kind on obj, which must be an AnalyticsListener, with the stored
     * event time and payload.
     */
    @Override
    public void dispatch(Object obj) {
        switch (this.kind) {
            case 0: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                TrackSummary trackSummary = (TrackSummary) this.second;
                ((AnalyticsListener) obj).onTrackSummaryChanged(eventTime, trackSummary);
                return;
            }
            case 1: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                DecoderStats decoderStats = (DecoderStats) this.second;
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                analyticsListener.onAudioEnabled(eventTime, decoderStats);
                // Audio enabling is also reported as a decoder enabling with the same stats, so
                // listeners of either callback see it.
                analyticsListener.onDecoderEnabled(eventTime, 1, decoderStats);
                return;
            }
            case 2: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                String decoderName = (String) this.second;
                ((AnalyticsListener) obj).onDecoderReleased(eventTime, decoderName);
                return;
            }
            // Handles kind 3 and every other kind not matched above.
            default: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                MediaInfo mediaInfo = (MediaInfo) this.second;
                ((AnalyticsListener) obj).onMediaInfoChanged(eventTime, mediaInfo);
                return;
            }
        }
    }

    // Throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so even a checked throwable leaves unchanged. The
        // RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }

    /**
     * Ignores kind: it uses the stored task and emitter, and reads obj as the Throwable, whatever
     * kind was given.
     */
    @Override
    public void accept(Object obj) {
        UnitDownloadTask unitDownloadTask = (UnitDownloadTask) this.first;
        FlowableEmitter emitter = (FlowableEmitter) this.second;
        Throwable error = (Throwable) obj;
        AppUtils.checkParameter(unitDownloadTask, "this$0");
        AppUtils.checkParameter(emitter, "$emitter");
        // The phase is set before fail runs, so the task's state already shows it when the error
        // reaches the emitter.
        unitDownloadTask.state.setPhase(9);
        DownloadState.PausedState pausedState = DownloadState.PausedState.INSTANCE;
        // Reports the failure as a DownloadThrowable holding PausedState. Subscribers see a pause,
        // and the fetch's own error is dropped.
        unitDownloadTask.fail(emitter, new DownloadThrowable(pausedState));
    }
}
