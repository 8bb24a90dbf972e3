/*
 * One object serves as several callback types: an activity-result callback, a function through
 * apply, a consumer through accept, and a listener event through applyTo. The constructor fixes a
 * target and a kind. The kind picks the branch that runs in apply and accept, and each branch
 * starts by casting the target to the type that branch needs. onActivityResult and applyTo ignore
 * the kind. They use the target as an event channel or an event snapshot.
 */
package app.callbacks2;

import app.error.ApiErrorModel;
import app.api.ErrorCode;
import app.assignment.reply.AssignmentFragment;
import app.common.ResultPair;
import app.control.NoBranchMatchedException;
import app.courses.ui.CourseListFragment;
import app.courses.ui.CourseListViewModel;
import app.discussion.ui.DiscussionViewModel;
import app.api.ApiException;
import app.html.EventChannel;
import app.html.ViewsHandler;
import app.lists.EmptyLists;
import messaging.MessageFolder;
import app.platform2.Platform2;
import app.player.core.TaskHost;
import kotlin.jvm.internal.Ref;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import app.rx.operators.ObservableMapper;
import app.rx.operators.WrappedValue;
import app.search.UnifiedSearchFragment;
import app.search.ui.SearchQuery;
import app.selection.ItemSelection;
import app.util.optional.Nullable;
import app.util2.Logger2;
import app.util3.CommonUtils;
import codec.util.Callbacks;
import course.model.AccessState;
import course.model.CourseUnit;
import course.progress.Course;
import data.repository.MessagesRepository;
import unit2.SingleUnitViewModel;
import androidx.activity.result.ActivityResultCallback;
import com.ixnolor.android.core.platform.data.entities.generated.message.MessagesResponseJson;
import com.ixnolor.android.core.platform.util.EventBus;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

// R8 merged these into app.callbacks2.CallbackAdapter besides its kinds 2 and 11: ExoPlayer's own
// listener event (applyTo), a permission result sent on the web page's event bus (onActivityResult;
// app.ui.ActivityMediaCapture delivers "granted" itself), the first commit's copies of steps that
// built classes now do themselves (kind 3: CourseListFragment's sort clicks, kind 4: DiscussionViewModel's
// fetch, default: DefaultMessagesRepository's storing of fetched messages), and project steps whose
// targets no longer have the members they read (kinds 6, 7, 10; accept's search query, error log and
// selection reset). Nothing creates them: the only creator, CourseUnitListFragment, makes kind 2 and
// uses it as a Function. Left out of the build: their classes and members stand nowhere (EventChannel,
// TaskHost, SearchQuery, ItemSelection, MessagesRepository's store, ApiException.WithBody, ErrorCode ...).
final class CallbackAdapterLeftOut implements Callbacks.Callback, TaskHost.Callback, Consumer, ActivityResultCallback {
    /**
     * apply handles kinds 3, 4, 6, 7 and 10, and every other kind goes to its default branch.
     * accept handles kinds 5 and 9, and every other kind goes to its default branch. A kind whose
     * target has the wrong type fails with a ClassCastException at the cast.
     */
    public final int kind;
    /**
     * This is the object a branch acts on: a fragment, a view model, a reference holder, a
     * repository or a platform, depending on the kind.
     */
    public final Object target;

    /**
     * The target comes first and the kind second, which is the reverse of the order the fields are
     * declared in.
     */
    CallbackAdapterLeftOut(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onActivityResult(Object obj) {
        // The result object is the Boolean answer to the permission request.
        EventChannel eventChannel = (EventChannel) this.target;
        Boolean bl = (Boolean) obj;
        AppUtils.checkNotNullParameter(eventChannel, "this$0");
        EventBus bus = eventChannel.bus;
        // The answer goes out on the channel's name as a one-entry map. For example, a denied
        // request broadcasts granted → "false", and a null answer would broadcast the text "null".
        eventChannel.bus.broadcast(eventChannel.channelName, CommonUtils.toSingletonMap(new ResultPair("granted", String.valueOf(bl))));
    }

    public Object apply(Object obj) {
        int kind = this.kind;
        ApiErrorModel errorModel = null;
        Collection collection = null;
        // This stays 0. It is the unread count stored when countUnread returns null in the default
        // branch.
        int fallbackCount = 0;
        switch (kind) {
            // Kind 3 receives a new sort order. The fragment's views and its views handler are
            // reset before the state is built, so the state for the new order starts from reset
            // views. buildState gets false, false and the order.
            case 3: {
                CourseListFragment fragment = (CourseListFragment) this.target;
                CourseListViewModel.SortOrder order = (CourseListViewModel.SortOrder) obj;
                AppUtils.checkNotNullParameter(fragment, "this$0");
                fragment.resetViews();
                ViewsHandler viewsHandler = fragment.viewsHandler;
                // viewsHandler is set after construction. Reading it before it is set throws
                // instead of going on to reset.
                if (viewsHandler == null) {
                    AppUtils.throwUninitializedPropertyAccessException("viewsHandler");
                    throw null;
                }
                viewsHandler.reset();
                AppUtils.checkNotNullExpressionValue(order, "it");
                return fragment.buildState(false, false, order);
            }
            // Kind 4 receives a Nullable result. It refetches without forcing, subscribes on the
            // io scheduler, maps each emission through a kind-2 LinkedCallback that holds the view
            // model and that result, and delivers on the main scheduler.
            case 4: {
                DiscussionViewModel viewModel = (DiscussionViewModel) this.target;
                Nullable result = (Nullable) obj;
                AppUtils.checkNotNullParameter(viewModel, "this$0");
                Observable source = viewModel.repository.fetch(false).runOn(viewModel.schedulers.io());
                LinkedCallback callback = new LinkedCallback(viewModel, result, 2);
                return new ObservableMapper<>(source, callback).runOn(viewModel.schedulers.main());
            }
            // Kind 6 receives a course and refills the view model's unit cache in place. It clears
            // the cache, adds the course's visible units, remembers the course and returns the
            // cache list itself, not a copy.
            case 6: {
                SingleUnitViewModel viewModel = (SingleUnitViewModel) this.target;
                Course course = (Course) obj;
                AppUtils.checkNotNullParameter(viewModel, "this$0");
                viewModel.getState().getUnitCache().clear();
                List items = viewModel.getState().getUnitCache();
                Iterable units = course.getUnits();
                if (units != null) {
                    ArrayList list = new ArrayList<>();
                    collection = list;
                    // Keeps only the units that are not hidden.
                    for (Object unit : units) {
                        // The test compares against Boolean.FALSE, so a unit whose hidden flag is
                        // null is dropped along with hidden ones. For hidden flags [false, null,
                        // true], only the first unit is kept.
                        if (AppUtils.areEqual(((CourseUnit) unit).getHidden(), Boolean.FALSE)) {
                            list.add(unit);
                        }
                    }
                }
                // collection stays null when the course has no unit list, and then the cache ends
                // up empty.
                items.addAll(collection == null ? EmptyLists.INSTANCE : collection);
                viewModel.course = course;
                return viewModel.getState().getUnitCache();
            }
            // Kind 7 ignores its input. It clears the fragment's pending reply and hands back the
            // fragment's screen state.
            case 7: {
                AssignmentFragment fragment = (AssignmentFragment) this.target;
                AppUtils.checkNotNullParameter(fragment, "this$0");
                fragment.setPendingReply(null);
                return fragment.screenState;
            }
            // Kind 10 maps any error to a WrappedValue of AccessState.Failure. Side effects happen
            // only for an ApiException.WithBody whose error model has a code.
            case 10: {
                Ref.ObjectRef courseHolder = (Ref.ObjectRef) this.target;
                Throwable error = (Throwable) obj;
                AppUtils.checkNotNullParameter(courseHolder, "$course");
                ApiException apiException;
                // Any other throwable leaves both narrowed values null, so errorModel stays null
                // and the switch is skipped.
                if (error instanceof ApiException) {
                    apiException = (ApiException) error;
                } else {
                    apiException = null;
                }
                ApiException.WithBody withBody;
                if (apiException instanceof ApiException.WithBody) {
                    withBody = (ApiException.WithBody) apiException;
                } else {
                    withBody = null;
                }
                if (withBody != null) {
                    errorModel = withBody.error;
                }
                if (errorModel != null) {
                    ErrorCode code = errorModel.getCode();
                    if (code != null) {
                        // An expired access and an access pending its start both mark the held
                        // course as having lost access. The listed codes change nothing. Any code
                        // not named here throws NoBranchMatchedException instead of returning
                        // Failure.
                        switch (code) {
                            case course_access_expired: {
                                // The holder's element may be null. In that case nothing is
                                // marked, but Failure is still returned.
                                Course course = (Course) courseHolder.element;
                                if (course == null) {
                                    break;
                                }
                                course.markAccessLost();
                                break;
                            }
                            case course_access_cancelled:
                            case course_access_denied:
                            case course_not_active:
                            case course_access_missing_prerequisites:
                            case unknown:
                            case forbidden:
                            case client_too_old:
                            case security_error:
                            case token_expired_error:
                            case invalid_request_error:
                            case invalid_password_error:
                            case attachment_file_type_invalid:
                            case locked_error:
                                break;
                            case course_access_pending_start: {
                                Course course = (Course) courseHolder.element;
                                if (course == null) {
                                    break;
                                }
                                course.markAccessLost();
                                break;
                            }
                            default:
                                throw new NoBranchMatchedException();
                        }
                    }
                }
                // For example, token_expired_error marks nothing and reaches this point with the
                // same wrapped Failure that course_access_expired gets.
                AccessState.Failure failure = AccessState.Failure.INSTANCE;
                return new WrappedValue<>(failure);
            }
            // The default branch handles every kind not listed above. Its input is a messages
            // response, and a null message list is treated as empty.
            default: {
                MessagesRepository repository = (MessagesRepository) this.target;
                MessagesResponseJson json = (MessagesResponseJson) obj;
                AppUtils.checkNotNullParameter(repository, "this$0");
                List list = json.getMessages();
                if (list == null) {
                    list = EmptyLists.INSTANCE;
                }
                repository.saveMessages(list);
                Integer unread = repository.countUnread(list);
                // If countUnread gives null, fallbackCount (0) is stored in the unread counter.
                // The branch then returns whatever storeMessages gives for the inbox folder.
                repository.unreadCounter.set(unread != null ? unread.intValue() : fallbackCount);
                return repository.store.storeMessages(list, MessageFolder.inbox);
            }
        }
    }

    /**
     * Kind 5 forwards a search query to the parent's queries subject. Kind 9 logs a throwable
     * through the platform's logger with two null extras. Every other kind resets a selection.
     */
    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 5: {
                UnifiedSearchFragment parent = (UnifiedSearchFragment) this.target;
                SearchQuery query = (SearchQuery) obj;
                AppUtils.checkNotNullParameter(parent, "$parent");
                parent.queries.onNext(query);
                return;
            }
            case 9: {
                Platform2 platform = (Platform2) this.target;
                Throwable error = (Throwable) obj;
                AppUtils.checkNotNullParameter(platform, "this$0");
                Logger2 logger = platform.getLogger();
                AppUtils.checkNotNullExpressionValue(error, "it");
                logger.logError(error, null, null);
                return;
            }
            default: {
                ItemSelection selection = (ItemSelection) this.target;
                AppUtils.checkNotNullParameter(selection, "this$0");
                // The selection gets a new empty list rather than clearing the old one, so
                // anything still holding the old list keeps its contents.
                selection.items = new ArrayList<>();
                return;
            }
        }
    }

    /**
     * The target is an event snapshot, and it is passed to the listener given as the argument. The
     * kind plays no part here.
     */
    @Override
    public void applyTo(Object obj) {
        PlaybackEventListener.EventSnapshot eventTime = (PlaybackEventListener.EventSnapshot) this.target;
        ((PlaybackEventListener) obj).onPlayerEvent(eventTime);
    }
}
