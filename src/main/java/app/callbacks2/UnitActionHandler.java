package app.callbacks2;

import android.app.Application;

import androidx.fragment.app.PrerequisiteRules;

import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson;
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson;

import java.util.ArrayList;
import java.util.List;

import app.error.ApiErrorModel;
import app.course.header.CourseHeaderItem;
import app.course.ui.CourseDetailViewModel;
import app.courses.sync.DependencyHolder;
import app.courses.sync.SaveCoursesTransaction;
import app.courses.sync.UnitRealmRepository;
import app.download.DownloadState;
import app.download.DownloadThrowable;
import app.download2.UnitDownloadTask;
import app.mapping.MediaInfo;
import app.mapping.TrackSummary;
import app.messagefolder.MessageFolderPresenter;
import app.quiz2.UnitContentLoader;
import app.recorder.HtmlFormatter;
import app.rx2.TransactionCallable;
import app.ui.fillgaps.FillTheGapsViewModel;
import app.unit.UnitState;
import app.util.optional.Nullable;
import app.util2.Tracker;
import app.util4.AppUtils;
import codec.util.ListenerQueue;
import collections.CollectionUtils;
import collections.EmptyLists;
import course.model.AccessState;
import course.model.PrerequisiteRule;
import course.model.TestSettings;
import course.model.Unit;
import course.model.UnitViewUpdate;
import course.progress.CompletionStatus;
import course.progress.Course;
import data.repository.CourseUnitRepository;
import decoder.DecoderStats;
import functions.Transformer;
import functions.ValueMapper;
import mappers.AttachmentMapper;
import messages.MessageItem;
import model.content.ContentIndex;
import model.content.ContentItem;
import io.reactivex.rxjava3.core.FlowableEmitter;
import kotlin.jvm.internal.Ref;
import app.schedulers.SchedulerProvider;
import singles.CallableSingle;
import strings.StringUtils;

/**
 * One callback object for several unrelated jobs, picked by kind. first and second hold the
 * captured values, and their types depend on kind. A kind that does not match those types fails
 * with a ClassCastException. In apply, kinds 4, 5, 6, 7, 9 and 10 have their own branches and
 * every other kind computes the weighted score. In dispatch, kinds 0 to 2 have branches and every
 * other kind reports media info. accept ignores kind.
 */
public final class UnitActionHandler implements ListenerQueue.Callback, Transformer, ValueMapper, io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * kind comes last. first and second must have the types that the chosen branch casts them to.
     */
    public UnitActionHandler(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            // Applies a reloaded course to the detail view model. It tracks the course once per
            // state, sets the header, and swaps in the unit states.
            case 4: {
                CourseDetailViewModel courseDetailViewModel = (CourseDetailViewModel) this.first;
                Ref.IntRef nextCount = (Ref.IntRef) this.second;
                Course course = (Course) obj;
                AppUtils.checkParameter(courseDetailViewModel, "this$0");
                AppUtils.checkParameter(nextCount, "$nextCount");
                // The tracked flag is set only after tracking, so each state tracks the course at
                // most once.
                if (!courseDetailViewModel.state.tracked) {
                    Tracker tracker = courseDetailViewModel.crashLog;
                    AppUtils.checkValue(course, "reloadedCourse");
                    tracker.track(course);
                    courseDetailViewModel.state.tracked = true;
                }
                AppUtils.checkValue(course, "reloadedCourse");
                CourseHeaderItem header = new CourseHeaderItem(course, true);
                courseDetailViewModel.course = header;
                // firstLoad is true only while the counter reads 1. The increment below must stay
                // after this comparison.
                header.firstLoad = nextCount.element == 1;
                Iterable<Unit> units = course.getUnits();
                List unitStates;
                if (units == null) {
                    unitStates = null;
                } else {
                    ArrayList<UnitState> arrayList = new ArrayList<>(CollectionUtils.sizeOrDefault(units, 10));
                    for (Unit unit : units) {
                        arrayList.add(new UnitState(unit));
                    }
                    unitStates = arrayList;
                }
                // A course without units gets the shared empty list, so units is never null after
                // this.
                if (unitStates == null) {
                    unitStates = EmptyLists.INSTANCE;
                }
                courseDetailViewModel.units = unitStates;
                courseDetailViewModel.courseRepository = course;
                nextCount.element++;
                return new Nullable<>(course);
            }
            // The message leaves the local list only on success. The result carries the flag
            // either way, so the caller can also report a failure.
            case 5: {
                MessageFolderPresenter messageFolderPresenter = (MessageFolderPresenter) this.first;
                MessageItem messageItem = (MessageItem) this.second;
                Boolean success = (Boolean) obj;
                AppUtils.checkParameter(messageFolderPresenter, "this$0");
                AppUtils.checkParameter(messageItem, "$message");
                AppUtils.checkValue(success, "success");
                if (success.booleanValue()) {
                    messageFolderPresenter.messages.remove(messageItem);
                }
                boolean booleanValue = success.booleanValue();
                return new MessageFolderPresenter.DeleteMessageResult(booleanValue, messageItem);
            }
            case 6: {
                FillTheGapsViewModel fillTheGapsViewModel = (FillTheGapsViewModel) this.first;
                String text = (String) this.second;
                ContentIndex contentIndex = (ContentIndex) obj;
                AppUtils.checkParameter(fillTheGapsViewModel, "this$0");
                AppUtils.checkParameter(text, "$text");
                fillTheGapsViewModel.gapsHelper = contentIndex;
                List<ContentItem> items = contentIndex.getItems();
                Application application = fillTheGapsViewModel.application;
                HtmlFormatter htmlFormatter = fillTheGapsViewModel.htmlConstants;
                AppUtils.checkParameter(items, "gaps");
                AppUtils.checkParameter(application, "context");
                AppUtils.checkParameter(htmlFormatter, "htmlConstants");
                // With no gaps, the body stays empty and the whole text becomes the remainder.
                String body = "";
                int position = 0;
                // Replace every gap range of the text with a clickable gap element
                for (ContentItem contentItem : items) {
                    // These class names and selectGapEl must match the script below. It finds gaps
                    // by the first class and toggles the second class when content is set.
                    StringBuilder spanBuilder = new StringBuilder("<div class=\"gapcomtalentlmsandroid emptycomtalentlmsandroid\" onClick=\"selectGapEl(this)\"><span>");
                    String content = contentItem.getSummary();
                    if (content == null) {
                        content = "";
                    }
                    spanBuilder.append(content);
                    spanBuilder.append("</span></div>");
                    String span = spanBuilder.toString();
                    StringBuilder bodyBuilder = new StringBuilder(body);
                    String substring = text.substring(position, contentItem.getPosition());
                    AppUtils.checkValue(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    bodyBuilder.append(substring);
                    bodyBuilder.append(span);
                    body = bodyBuilder.toString();
                    // Skipping to the gap end drops the original characters from start to end and
                    // puts the gap element in their place.
                    position = contentItem.getLevel();
                }
                String remainder = text.substring(position, text.length());
                AppUtils.checkValue(remainder, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                String gapsBody = AppUtils.concat(body, remainder);
                StringBuilder htmlBuilder = new StringBuilder("\n<!DOCTYPE html>\n<html>\n<head>\n");
                htmlBuilder.append(htmlFormatter.getMetaTagsHtml());
                htmlBuilder.append("\n<style>\n");
                htmlBuilder.append(htmlFormatter.assetFontCss(true));
                htmlBuilder.append("\n");
                htmlBuilder.append("* {\n    overflow-wrap: break-all;\n    word-wrap: break-all;\n    -webkit-hyphens: auto;\n    hyphens: auto;\n}\nvideo, iframe {\n    max-width: 100% !important;\n    height:100% !important;\n    min-height:100% !important;\n    max-height:100% !important;\n    border: 0 !important;\n}\ndiv {\n    max-width:100% !important;\n}\n");
                htmlBuilder.append(htmlFormatter.gapFillCss());
                htmlBuilder.append('\n');
                htmlBuilder.append(htmlFormatter.colorCss(application));
                htmlBuilder.append("\n");
                // getElementsByClassName returns a live collection, so gaps placed after this
                // script are still found.
                htmlBuilder.append("</style>\n</head>\n<body style=\"padding: 0!important; margin: 0 !important; width: 100% !important; max-width: 100% !important\">\n<script>\nvar gapsActive = true\nvar gaps = document.getElementsByClassName(\"");
                htmlBuilder.append("gapcomtalentlmsandroid").append("\");\nfunction deselectGaps() {\n    for (var i=0; i < gaps.length; i++) {\n        gaps[i].classList.remove(\"").append("activecomtalentlmsandroid").append("\");\n    }\n}\n\nfunction selectGapEl(el) {\n    if (!gapsActive) {\n        return;\n    }\n    el.classList.add(\"");
                // A gap's index is its position in page order, counted from 0. It is sent to
                // Android.openGap as {"gap": i}, and selection is ignored while gaps are inactive.
                htmlBuilder.append("activecomtalentlmsandroid").append("\");\n    for (var i=0; i < gaps.length; i++) {\n        if (gaps[i] == el) {\n            deselectGaps();\n            Android.openGap(JSON.stringify({gap: i}));\n            el.classList.add(\"").append("activecomtalentlmsandroid").append("\");\n            break;\n        }\n    }\n}\n\nfunction selectGap(index) {\n    if (!gapsActive || index < 0 || gaps.length <= index) {\n        return;\n    }\n\n    gaps[index].classList.add(\"");
                // An empty string marks the gap empty again. Other content replaces the first
                // span's inner HTML, and an index out of range does nothing.
                htmlBuilder.append("activecomtalentlmsandroid").append("\");\n}\n\nfunction setGapsActive(isActive) {\n    gapsActive = isActive\n}\n\nfunction setGapContent(index, content) {\n    if (index < 0 || gaps.length <= index) {\n        return;\n    }\n\n    var gap = gaps[index];\n    if (content == \"\") {\n        gap.classList.add(\"").append("emptycomtalentlmsandroid").append("\");\n    } else {\n        gap.classList.remove(\"");
                htmlBuilder.append("emptycomtalentlmsandroid");
                htmlBuilder.append("\")\n        var spans = gap.getElementsByTagName('span');\n        if (spans.length > 0) {\n            spans[0].innerHTML = content;\n        }\n    }\n}\n");
                htmlBuilder.append("</script>\n");
                htmlBuilder.append("<div style=\"height:20px\"></div>\n");
                htmlBuilder.append(gapsBody);
                htmlBuilder.append("\n");
                htmlBuilder.append("<div style=\"height:20px\"></div>\n");
                htmlBuilder.append("</body>\n</html>\n");
                fillTheGapsViewModel.html = StringUtils.trimIndent(htmlBuilder.toString());
                // Answers are seeded only when the question has none, so existing answers survive
                // a new render.
                if (fillTheGapsViewModel.getQuestion().answers().isEmpty()) {
                    ContentIndex gapsHelper = fillTheGapsViewModel.gapsHelper;
                    List<ContentItem> gaps;
                    List answers;
                    if (gapsHelper != null && (gaps = gapsHelper.getItems()) != null) {
                        ArrayList<AnswerJson> answerList = new ArrayList<>(CollectionUtils.sizeOrDefault(gaps, 10));
                        answers = answerList;
                        int index = 0;
                        // One empty answer per gap, numbered from 1
                        for (ContentItem gap : gaps) {
                            index++;
                            AnswerJson answerJson = new AnswerJson();
                            // Ids start at 1 while page indices start at 0: three gaps give ids
                            // "1", "2" and "3" for indices 0 to 2.
                            answerJson.setId(String.valueOf(index));
                            answerJson.setValue("");
                            answerList.add(answerJson);
                        }
                    } else {
                        answers = null;
                    }
                    if (answers == null) {
                        answers = EmptyLists.INSTANCE;
                    }
                    AnswersJson answersJson = new AnswersJson();
                    answersJson.setAnswers(answers);
                    fillTheGapsViewModel.setUserAnswers(answersJson);
                }
                return fillTheGapsViewModel.html;
            }
            // Decides course access from prerequisite rules. Groups are alternatives, and every
            // rule in a group must hold. Example: with groups [[1,2],[3]], a completed course 3
            // opens access even if course 1 is not completed.
            case 7: {
                UnitContentLoader unitContentLoader = (UnitContentLoader) this.first;
                Course course = (Course) this.second;
                List<Course> courses = (List<Course>) obj;
                AppUtils.checkParameter(unitContentLoader, "this$0");
                AppUtils.checkParameter(course, "$course");
                TestSettings testSettings = course.getTestSettings();
                // Test settings must be present for this course, or the check fails.
                AppUtils.checkNotNull(testSettings);
                AppUtils.checkValue(courses, "it");
                List<List<PrerequisiteRule>> ruleGroups = PrerequisiteRules.groupRules(testSettings);
                if (!ruleGroups.isEmpty()) {
                    // Access is open as soon as every course of one rule group is completed
                    for (List<PrerequisiteRule> group : ruleGroups) {
                        boolean groupCompleted = true;
                        for (PrerequisiteRule rule : group) {
                            Integer courseId = rule.getCourseId();
                            // A rule without a course id is skipped. A group made only of such
                            // rules therefore counts as completed.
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
                            // A course missing from the list counts as not completed.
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
                        if (groupCompleted) {
                            return AccessState.CourseAccessOpen.INSTANCE;
                        }
                    }
                    // The denial carries every group, not only the failed ones.
                    return new AccessState.AccessDeniedPrerequisitesRule(ruleGroups);
                }
                return AccessState.CourseAccessOpen.INSTANCE;
            }
            // Saves the view updates as entities in one transaction. Both the work and the
            // delivery run on the background scheduler.
            case 9: {
                UnitRealmRepository unitRealmRepository = (UnitRealmRepository) this.first;
                List<UnitViewUpdate> unitViewedUpdates = (List<UnitViewUpdate>) this.second;
                kotlin.Unit likeState = (kotlin.Unit) obj;
                AppUtils.checkParameter(unitRealmRepository, "this$0");
                AppUtils.checkParameter(unitViewedUpdates, "$unitViewedUpdates");
                ArrayList entities = new ArrayList<>(CollectionUtils.sizeOrDefault(unitViewedUpdates, 10));
                for (UnitViewUpdate update : unitViewedUpdates) {
                    entities.add(AttachmentMapper.toEntity(update, null));
                }
                SaveCoursesTransaction transaction = new SaveCoursesTransaction(entities);
                SchedulerProvider schedulerProvider = (SchedulerProvider) new DependencyHolder().dependency.getValue();
                TransactionCallable callable = new TransactionCallable(transaction);
                return new CallableSingle<>(callable).runOn(schedulerProvider.background()).deliverOn(schedulerProvider.background());
            }
            // Error handler for submitting unit updates. Offline and network errors fall back to
            // saving the units locally, and any other error is rethrown unchanged.
            case 10: {
                CourseUnitRepository courseUnitRepository = (CourseUnitRepository) this.first;
                List units = (List) this.second;
                Throwable error = (Throwable) obj;
                AppUtils.checkParameter(courseUnitRepository, "this$0");
                AppUtils.checkParameter(units, "$units");
                courseUnitRepository.log.error("**** Error: Could not submit unit updates.", null);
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
                    // rethrow never returns. The throw keyword only tells Java that this branch
                    // ends.
                    throw rethrow(error);
                }
                String reason;
                // An offline error has no underlying cause, so the fixed text is logged instead.
                if (underlying == null || (reason = underlying.toString()) == null) {
                    reason = "Reachability reports offline";
                }
                courseUnitRepository.log.warning("Network error: " + reason + ".", null);
                return courseUnitRepository.dbCourses.saveUnits(units);
            }
            // Percentage of the weight that was answered. Example: 3 of 4 gives 75.0. A total of 0
            // or less gives 0 rather than an infinite or NaN result.
            default: {
                Ref.IntRef totalWeight = (Ref.IntRef) this.first;
                Ref.IntRef answersWeight = (Ref.IntRef) this.second;
                kotlin.Unit likeState = (kotlin.Unit) obj;
                AppUtils.checkParameter(totalWeight, "$totalWeight");
                AppUtils.checkParameter(answersWeight, "$answersWeight");
                int total = totalWeight.element;
                return total > 0 ? answersWeight.element * 100.0F / total : 0.0F;
            }
        }
    }

    /**
     * Any error pauses the download: the phase is set to 9, and the emitter fails with the paused
     * state.
     */
    @Override
    public void accept(Object obj) {
        UnitDownloadTask unitDownloadTask = (UnitDownloadTask) this.first;
        FlowableEmitter emitter = (FlowableEmitter) this.second;
        Throwable error = (Throwable) obj;
        AppUtils.checkParameter(unitDownloadTask, "this$0");
        AppUtils.checkParameter(emitter, "$emitter");
        unitDownloadTask.state.setPhase(9);
        DownloadState.PausedState pausedState = DownloadState.PausedState.INSTANCE;
        unitDownloadTask.fail(emitter, new DownloadThrowable(pausedState));
    }

    /**
     * Forwards one stored event to each listener, chosen by kind.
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
                // The generic decoder-enabled call follows the audio one and passes type 1.
                analyticsListener.onDecoderEnabled(eventTime, 1, decoderStats);
                return;
            }
            case 2: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                String decoderName = (String) this.second;
                ((AnalyticsListener) obj).onDecoderReleased(eventTime, decoderName);
                return;
            }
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
        // T is erased, so the original throwable passes through as is, with its type and stack
        // trace, even when it is checked.
        throw (T) thrown;
    }
}
