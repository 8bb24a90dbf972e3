/*
 * One class serves as an RxJava Function, Predicate and BiFunction and as an ExoPlayer ListenerSet
 * event. The kind given at construction picks the branch of apply or invoke, and target holds the
 * object that branch casts and works on. Some branches build further dispatchers of other kinds
 * and chain them with Observable.map: kind 14 maps its save through kind 15, and the default
 * branch maps recent searches through kind 19. The predicate and the two-argument apply ignore
 * kind.
 */
package app.mapping;

import androidx.activity.result.ActivityResultCallback;
import app.assignment.reply.AssignmentFragment;
import app.auth2.InitiateTestResult;
import app.bridge.CourseSearchFacade;
import app.content.ContentTypes;
import app.content.TestEvent;
import app.courses.ui.CourseListFragment;
import app.courses.ui.CourseListViewModel;
import app.discussion.ui.DiscussionViewModel;
import app.discussion3.ForumPost;
import app.download.DownloadContext;
import kotlin.jvm.functions.Function2;
import app.discussion.DiscussionRepliesViewModel;
import app.question.DragDropAnswerTracker;
import app.quiz.feedback.QuestionState;
import app.quiz2.SessionCookieProvider;
import app.sharing.ShareSettings;
import app.threading.Discussion;
import app.ui2.BaseFragment;
import app.unittest.TestViewModel;
import app.util.optional.Nullable;
import app.util3.CommonUtils;
import app.util4.AppUtils;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import kotlin.collections.CollectionsKt;
import collections.EmptyLists;
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionJson;
import com.ixnolor.android.core.platform.data.entities.generated.discussion.SingleDiscussionResponseJson;
import kotlin.Pair;
import kotlin.Unit;
import course.model.AnswerEntry;
import course.model.AnswerSet;
import course.model.AnswerSetUtilsKt;
import course.model.Course;
import course.model.Question;
import data.repository.CourseUnitRepository;
import data.repository.DiscussionRepository;
import app.database.CoursesDatabase;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import app.json.JsonProvider;
import profile.Profile;
import profile.ProfileSettings;
import io.reactivex.rxjava3.core.Observable;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import app.time.TimeKt;
import kotlin.ranges.RangesKt;

// Shared implementation of several callback interfaces; kind selects the behaviour.
public final class CallbackDispatcher implements ListenerSet.Event, Function, Predicate, BiFunction {
    /**
     * Any kind without its own case in a method runs that method's default branch.
     */
    public final int kind;
    /**
     * Its type depends on kind and is cast without a check, so pairing a kind with the wrong
     * target throws ClassCastException.
     */
    public final Object target;

    public CallbackDispatcher(Object obj, int arg2) {
        this.kind = arg2;
        this.target = obj;
    }

    @Override
    public Object apply(Object object) {
        switch (this.kind) {
            case 3: {
                CourseListFragment courseListFragment = (CourseListFragment) this.target;
                CourseListViewModel courseListViewModel = courseListFragment.getViewModel();
                int now = TimeKt.currentTimeSeconds();
                boolean reload = true;
                // Reload only when more than 30 seconds have passed since the stored time. With
                // 100 stored, a call at 125 gives 25, so there is no reload and 100 is kept; a
                // call at 131 gives 31, so it reloads and 131 is stored.
                if (now - courseListViewModel.lastReloadCount <= 30) {
                    reload = false;
                }
                if (reload) {
                    courseListViewModel.lastReloadCount = now;
                }
                return courseListFragment.refreshParams(reload, false);
            }
            case 4: {
                CourseListViewModel.RefreshParams refreshParams = (CourseListViewModel.RefreshParams) this.target;
                List courseItemViewModels = (List) object;
                // The incoming list is sorted by the sort held in the captured refresh params.
                return CourseSorter.sort(courseItemViewModels, refreshParams.getSort());
            }
            case 5: {
                DiscussionRepliesViewModel postViewModel = (DiscussionRepliesViewModel) this.target;
                Boolean flag = (Boolean) object;
                ForumPost forumPost;
                // The flag is paired with the id of the discussion in the view model's current
                // state, or with null when the state has no discussion.
                return new Pair<>(flag, (forumPost = postViewModel.getState().getDiscussion()) != null ? Integer.valueOf(forumPost.getId()) : null);
            }
            case 6: {
                ForumPost forumPost = (ForumPost) this.target;
                Boolean flag = (Boolean) object;
                return new Pair<>(flag, forumPost.getId());
            }
            case 7: {
                DiscussionViewModel.RefreshParams latestParams = (DiscussionViewModel.RefreshParams) this.target;
                Integer num = (Integer) object;
                // Builds fresh params that keep the earlier sort but take the incoming Integer;
                // the other three arguments are fixed.
                return new DiscussionViewModel.RefreshParams(true, false, latestParams.getSort(), num, null);
            }
            case 11: {
                TestViewModel testViewModel = (TestViewModel) this.target;
                InitiateTestResult result = (InitiateTestResult) object;
                Course unit = result.getUnit();
                Boolean initiated;
                // Both failure paths log, emit an error event and yield FALSE; only a unit without
                // random order reaches onTestInitiated.
                if (unit == null) {
                    testViewModel.logger.error("Test initiation returned no error, but also no unit.", null);
                    testViewModel.events.emit(new TestEvent.Error(null));
                    initiated = Boolean.FALSE;
                } else if (ContentTypes.hasRandomOrder(unit)) {
                    testViewModel.logger.error("Test was supposed to be initiated, but still contains randomized questions.", null);
                    testViewModel.events.emit(new TestEvent.Error(null));
                    initiated = Boolean.FALSE;
                } else {
                    testViewModel.onTestInitiated();
                    initiated = Boolean.TRUE;
                }
                return initiated;
            }
            case 13: {
                SessionCookieProvider provider = (SessionCookieProvider) this.target;
                Nullable nullable = (Nullable) object;
                String url = (String) nullable.getValue();
                String lowerUrl = null;
                if (url != null) {
                    // The lowercased copy is used only for the scheme test, so an uppercase scheme
                    // still counts as absolute, while the unchanged url is what gets passed on.
                    lowerUrl = url.toLowerCase(Locale.ROOT);
                }
                Observable observable;
                // Relative URLs are resolved against the domain.
                if (lowerUrl != null && !StringsKt.startsWith(lowerUrl, "http://", false) && !StringsKt.startsWith(lowerUrl, "https://", false)) {
                    Observable domainSource;
                    // A non-empty stored domain is used as is; otherwise the domain is fetched
                    // with getDomain(true) and mapped by MultiCallback2 kind 14.
                    if (provider.domainUrl.length() > 0) {
                        Nullable domain = new Nullable<>(provider.domainUrl);
                        domainSource = Observable.just(domain);
                    } else {
                        Observable fetchedDomain = provider.domainRepository.getDomain(true).observeOn(provider.schedulers.io());
                        MultiCallback2 domainMapper = new MultiCallback2(provider, 14);
                        domainSource = fetchedDomain.map(domainMapper);
                    }
                    // flatMap runs with errors not delayed and no limit on concurrent inner
                    // sources.
                    observable = domainSource.subscribeOn(provider.schedulers.io()).observeOn(provider.schedulers.io()).flatMap(new app.callbacks2.MultiCallback2(provider, url, 5), false, Integer.MAX_VALUE);
                } else {
                    // A null url, or one that already starts with a scheme, is wrapped and emitted
                    // as it is.
                    Nullable original = new Nullable<>(url);
                    observable = Observable.just(original);
                }
                return observable;
            }
            case 14: {
                CourseUnitRepository courseUnitRepository = (CourseUnitRepository) this.target;
                List response = (List) object;
                CoursesDatabase dbCourses = courseUnitRepository.dbCourses;
                Observable saved = dbCourses.saveViewedUnits(response);
                CallbackDispatcher returnResponse = new CallbackDispatcher(response, 15);
                // The save result is mapped back to the original response list through kind 15, so
                // later steps get the list rather than what the save emits.
                return saved.map(returnResponse);
            }
            case 15: {
                return (List) this.target;
            }
            case 16: {
                DiscussionRepository discussionRepository = (DiscussionRepository) this.target;
                SingleDiscussionResponseJson json = (SingleDiscussionResponseJson) object;
                DiscussionJson discussionJson = json.discussion;
                // Only a Discussion instance is kept; any other DiscussionJson is treated as
                // absent.
                Discussion discussion = discussionJson instanceof Discussion ? (Discussion) discussionJson : null;
                boolean success = json.success;
                Pair resultPair;
                // A successful response is saved to the database before its id is returned. If
                // success is true but no Discussion came back, the result is (true, null).
                if (success && discussion != null) {
                    int discussionId = discussion.getId();
                    discussionRepository.dbDiscussions.save(discussion);
                    resultPair = new Pair<>(Boolean.TRUE, discussionId);
                } else {
                    resultPair = new Pair<>(success, null);
                }
                return resultPair;
            }
            case 17: {
                Profile profile = (Profile) this.target;
                ShareSettings shareSettings = (ShareSettings) object;
                ProfileSettings settings = profile.getSettings();
                Boolean locked;
                // A missing settings object and a missing value both default to FALSE;
                // notifyOnShare below follows the same rule.
                if (settings == null || (locked = settings.getLocked()) == null) {
                    locked = Boolean.FALSE;
                }
                shareSettings.setLocked(locked);
                ProfileSettings currentSettings = profile.getSettings();
                Boolean notifyOnShare;
                if (currentSettings == null || (notifyOnShare = currentSettings.getNotifyOnShare()) == null) {
                    notifyOnShare = Boolean.FALSE;
                }
                shareSettings.setNotifyOnShare(notifyOnShare);
                // The same ShareSettings object is updated in place and returned.
                return shareSettings;
            }
            case 19: {
                // The reloaded recent searches become the facade's entries; the search goes on with Unit.
                CourseSearchFacade courseSearchFacade = (CourseSearchFacade) this.target;
                courseSearchFacade.entries = (List) object;
                return kotlin.Unit.INSTANCE;
            }
            default: {
                CourseSearchFacade courseSearchFacade = (CourseSearchFacade) this.target;
                // Loads recent searches for DownloadContext.UNIFIED, then maps them through kind
                // 19, which stores them on the facade.
                Observable courses = courseSearchFacade.repository.getRecentSearches(DownloadContext.UNIFIED);
                CallbackDispatcher restorer = new CallbackDispatcher(courseSearchFacade, 19);
                return courses.map(restorer);
            }
        }
    }

    @Override
    public boolean test(Object object) {
        Ref.BooleanRef isFirstAppearance = (Ref.BooleanRef) this.target;
        // The flag is read at each call, so changes made to the ref after construction take
        // effect; the tested item is ignored.
        return isFirstAppearance.element;
    }

    @Override
    public void invoke(Object object) {
        switch (this.kind) {
            case 0: {
                PlaybackInfo playbackInfo = (PlaybackInfo) this.target;
                Player.Listener listener = (Player.Listener) object;
                // Both callbacks get the same loading value, so listeners that implement either
                // one are told.
                listener.onLoadingChanged(playbackInfo.isLoading);
                listener.onIsLoadingChanged(playbackInfo.isLoading);
                return;
            }
            default: {
                Player player = (Player) this.target;
                ((Player.Listener) object).onMediaMetadataChanged(player.getMediaMetadata());
                return;
            }
        }
    }

    @Override
    public Object apply(Object first, Object second) {
        Function2 function = (Function2) this.target;
        // Forwards both arguments unchanged to the captured Function2 and returns its result.
        return function.invoke(first, second);
    }

    private static String escapeAttribute(String value) {
        // A null value yields the four-letter text null rather than an empty string.
        if (value == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder(value.length());
        // Each of the five characters is replaced by its entity, so "a<b" becomes "a&lt;b". An
        // ampersand that already starts an entity is escaped again, so "&lt;" becomes "&amp;lt;".
        // The builder starts at the input length and grows as replacements lengthen the text.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': builder.append("&amp;"); break;
                case '<': builder.append("&lt;"); break;
                case '>': builder.append("&gt;"); break;
                case '"': builder.append("&quot;"); break;
                case '\'': builder.append("&#39;"); break;
                default: builder.append(c);
            }
        }
        return builder.toString();
    }
}
