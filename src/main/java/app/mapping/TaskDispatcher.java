/*
 * Bundles many small callbacks into one object: the constructor stores a payload and a mode, and
 * each of the four interface methods, apply, b, c and h, switches on mode, casts payload to the
 * object its branch needs and casts value to that branch's input. Case numbers are split across
 * the methods, and any mode a method does not list falls to that method's default branch, which
 * casts payload to another type, so a dispatcher behaves as intended only when it is called
 * through the method that owns its mode.
 */
package app.mapping;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.content.StartTestEvent;
import app.course.sharedfiles.SharedFilesViewModel;
import app.courses.ui.CourseListViewModel;
import app.discussion.list.DiscussionListViewModel;
import app.discussion.model.DiscussionSummary;
import app.discussion.ui.DiscussionSingleFragment;
import app.discussion.ui.DiscussionViewModel;
import app.html.SwipeRefreshRetryController;
import app.html.UnitResultReporter;
import app.login.LoginFragment;
import app.mapper.ModelMapper;
import app.messagefolder.MessageFolderFragment;
import app.quiz2.VimeoVideoLoader;
import app.rx2.ErrorSubject;
import app.brivilix.BriviLixFragment;
import app.ui.Navigator;
import app.ui2.BaseFragment;
import app.ui2.TaskViewModel;
import app.util.optional.Nullable;
import app.util2.Base64Utils;
import app.util2.Logger2;
import app.util4.AppUtils;
import course.model.PasswordError;
import data.repository.MessagesRepository;
import data.repository.TermsRepository;
import kotlin.text.RegexOption;
import messages.MessageAdapter;
import messages.MessageItem;
import profile.Profile;
import quiz.InitiateTestViewModel;
import app.auth2.InitiateTestResult;
import sections.SectionTabViewModel;
import unit.UnitContent;
import userevents.UserEvent2;
import com.ixnolor.android.core.domain.entities.user.responses.UserEvent;
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson;
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsAcceptanceResponseJson;

import java.util.ArrayList;
import java.util.List;

// Groups several small callbacks in one class; mode selects which one runs.
public final class TaskDispatcher implements ol.f_2, ol.g_2, ol.e_2, kl.l_2 {
    /**
     * Holds the captured context as an Object; its real type is fixed by mode and is checked only
     * by the cast inside the chosen branch, so a mismatch shows up as a ClassCastException at call
     * time.
     */
    public final Object payload;
    /**
     * The same number can mean different things in different methods: mode 4 maps user events in
     * apply, but it would reach the TermsRepository default branch in b.
     */
    public final int mode;

    public TaskDispatcher(Object payload, int mode) {

        this.mode = mode;
        this.payload = payload;
    }

    /**
     * Transforms value using payload; handles modes 4, 8, 9, 11 and 24, and every other mode is
     * treated as the section-tab path rewrite.
     */
    @Override
    public final Object apply(Object value) {

        switch (mode) {
            case 4: {
                Nullable profile = (Nullable) payload;

                List<UserEvent> list = (List) value;
                AppUtils.checkNotNullParameter(profile, "$appUserProfile");
                AppUtils.checkNotNullExpression(list, "it");
                ArrayList result = new ArrayList<>(um.k_2.A0(list, 10));
                // Every event is paired with the same profile value; because the non-null check
                // sits inside the loop, an empty list returns an empty result even when the
                // profile holds nothing, while a non-empty list fails at the first event if the
                // profile is missing.
                for (UserEvent event : list) {
                    Object current = profile.value;
                    AppUtils.checkNotNull(current);
                    result.add(new UserEvent2(event, (Profile) current));
                }
                return result;
            }

            case 8: {
                DiscussionListViewModel.RefreshParams refreshParams = (DiscussionListViewModel.RefreshParams) payload;

                List discussionItemViewModels = (List) value;

                AppUtils.checkNotNullParameter(refreshParams, "$params");

                AppUtils.checkNotNullExpression(discussionItemViewModels, "discussionItemViewModels");

                // The sort order chooses both the filter and the ordering; a null sort fails at
                // the check below instead of inside the switch.
                DiscussionListViewModel.SortOrder sortType = refreshParams.sort;

                AppUtils.checkNotNullParameter(sortType, "sortType");

                List newList;
                switch (sortType) {
                    case Recent:
                        // Recent applies no filter, so every item, including ones with zero views,
                        // goes to um.o_2.k1 with recentOrder ahead of fallbackOrder.
                        newList = um.o_2.k1(discussionItemViewModels, wm.a_2.b(ModelMapper.recentOrder, ModelMapper.fallbackOrder));
                        break;

                    case MostActiveEver: {
                        ArrayList results = new ArrayList();
                        for (Object o : discussionItemViewModels) {
                            // Only summaries with at least one view are kept; for view counts 0, 3
                            // and 5, the last two items stay.
                            if (((DiscussionSummary) o).viewCount > 0) {
                                results.add(o);
                            }
                        }
                        newList = um.o_2.k1(results, wm.a_2.b(ModelMapper.activityOrder, ModelMapper.fallbackOrder));
                        break;
                    }

                    case MostRecentlyActive: {
                        ArrayList items = new ArrayList();
                        for (Object o : discussionItemViewModels) {
                            DiscussionSummary s = (DiscussionSummary) o;
                            // An item needs both a positive view count and isNew; one with 2 views
                            // that is not new is dropped, so this list is a subset of the
                            // MostActiveEver list.
                            if (s.viewCount > 0 && s.isNew) {
                                items.add(o);
                            }
                        }

                        newList = um.o_2.k1(items, wm.a_2.b(ModelMapper.activityOrder, ModelMapper.fallbackOrder));
                        break;
                    }

                    default:
                        // Reached only by an enum constant not listed above.
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                return newList;
            }

            case 9: {
                DiscussionSingleFragment fragment = (DiscussionSingleFragment) payload;

                DiscussionViewModel.SortOrder sortOrder = (DiscussionViewModel.SortOrder) value;

                DiscussionSingleFragment.Companion companion = DiscussionSingleFragment.Companion;

                AppUtils.checkNotNullParameter(fragment, "this$0");

                // The sort is toggled before the refresh stops and before updateSort runs with the
                // emitted order.
                fragment.toggleSortOrder();

                SwipeRefreshRetryController controller = fragment.viewsHandler;
                // viewsHandler is a lateinit field; when it is unset, throwLateinitError is
                // called, and the throw null after it makes sure the branch cannot go on with a
                // null controller.
                if (controller == null) {
                    AppUtils.throwLateinitError("viewsHandler");
                    throw null;
                }

                controller.stopRefreshing();
                AppUtils.checkNotNullExpression(sortOrder, "it");
                return fragment.updateSort(false, false, sortOrder);
            }

            case 11: {
                MessageFolderFragment fragment = (MessageFolderFragment) payload;
                Integer position = (Integer) value;

                AppUtils.checkNotNullParameter(fragment, "this$0");
                MessageAdapter adapter = fragment.adapter;
                AppUtils.checkNotNullExpression(position, "position");
                int index = position;
                // The position is unboxed to an int index, and the looked-up item is wrapped in
                // Nullable, so the caller always gets a wrapper object rather than a bare item.
                MessageItem item = um.o_2.P0(adapter.messages, index);

                return new Nullable<>(item);
            }

            case 24: {
                SimpleSuccessResponseJson response = (SimpleSuccessResponseJson) payload;
                kotlin.Unit ignored = (kotlin.Unit) value;
                // The Unit value is ignored; the result is the success field of the response
                // captured at construction.
                return response.success;
            }

            default: {

                List urlComponents = (List) payload;
                SectionTabViewModel tab = (SectionTabViewModel) value;
                AppUtils.checkNotNullParameter(urlComponents, "$urlComponents");

                String part = tab.path;
                // A null path is treated as empty, so it is never prefixed.
                String urlPart = part != null ? part : "";

                // The ternary gives 0 only for a non-empty path, so a rewrite needs a relative tab
                // that has some path; urlComponents must then hold at least one element.
                if (tab.relative && (urlPart.length() == 0 ? 1 : 0) == 0) {
                    String headerSegment = (String) urlComponents.get(0);

                    // The tab is changed in place and the same object is returned; a first
                    // component of intro and a path of quiz give intro-quiz, and a second pass
                    // over the same tab would prefix again, giving intro-intro-quiz.
                    tab.path = headerSegment + '-' + urlPart;
                }

                return tab;
            }
        }
    }

    /**
     * Uses value only for side effects; handles modes 6, 7, 10, 12, 15, 17, 20 and 25, and any
     * other mode runs the terms-acceptance branch.
     */
    @Override
    public final void b(Object value) {

        switch (mode) {
            case 6: {
                SharedFilesViewModel viewModel = (SharedFilesViewModel) payload;

                Throwable error = (Throwable) value;

                AppUtils.checkNotNullParameter(viewModel, "this$0");

                Logger2 log = viewModel.log;

                AppUtils.checkNotNullExpression(error, "it");

                // The error goes to the view model's own logger through the default-argument
                // helper and is not rethrown.
                Logger2.LoggerDefaults.logThrowableDefault(log, error, null, null, 6, null);
                return;
            }

            case 7: {
                CourseListViewModel viewModel = (CourseListViewModel) payload;

                List course = (List) value;

                AppUtils.checkNotNullParameter(viewModel, "this$0");

                AppUtils.checkNotNullExpression(course, "course");

                // The emitted list replaces the stored courses by reference.
                viewModel.courses = course;
                return;
            }

            case 10: {
                LoginFragment fragment = (LoginFragment) payload;
                kotlin.Unit ignored = (kotlin.Unit) value;
                kotlin.reflect.KProperty<Object>[] properties = LoginFragment.bindingProperties;

                AppUtils.checkNotNullParameter(fragment, "this$0");

                // 8 is View.GONE, so the progress bar is hidden and takes no layout space once the
                // Unit signal arrives.
                fragment.getBinding().progressBar.setVisibility(8);
                return;
            }

            case 12: {
                BaseFragment fragment = (BriviLixFragment) payload;
                kotlin.Unit ignored = (kotlin.Unit) value;
                BriviLixFragment.Companion companion = BriviLixFragment.Companion;
                AppUtils.checkNotNullParameter(fragment, "this$0");
                // The emitted Unit carries no data; its arrival alone triggers back navigation.
                fragment.onBackPressed();
                return;
            }

            case 15: {
                UnitResultReporter reporter = (UnitResultReporter) payload;

                Throwable throwable = (Throwable) value;

                AppUtils.checkNotNullParameter(reporter, "this$0");

                kotlin.jvm.functions.Function1<Navigator.Outcome, kotlin.Unit> onUnitFinished = reporter.onResult;
                AppUtils.checkNotNullExpression(throwable, "throwable");
                // The error is wrapped as a Failure outcome and handed to the reporter's onResult
                // callback instead of being thrown.
                onUnitFinished.invoke(new Navigator.Outcome.Failure(throwable));
                return;
            }

            case 17: {
                ErrorSubject subject = (ErrorSubject) payload;

                int state = ErrorSubject.STATE;

                AppUtils.checkNotNullParameter(subject, "this$0");

                // An empty Nullable is pushed into errors, whatever value was emitted.
                subject.errors.accept(new Nullable<>(null));
                return;
            }

            case 20: {
                kl.k_2 emitter = (kl.k_2) payload;
                UnitContent content = (UnitContent) value;
                List<String> extensions = VimeoVideoLoader.PDF_EXTENSIONS;
                // The content is passed to the emitter unchanged.
                emitter.onNext(content);
                return;
            }

            case 25: {
                MessagesRepository repository = (MessagesRepository) payload;

                List fetchedMessages = (List) value;

                AppUtils.checkNotNullParameter(repository, "this$0");

                AppUtils.checkNotNullExpression(fetchedMessages, "fetchedMessages");

                Integer unreadCount = repository.findUnreadCount(fetchedMessages);

                // When findUnreadCount returns null, nothing is published to unreadCounter.
                if (unreadCount != null) {
                    int count = unreadCount;
                    repository.unreadCounter.onNext(count);
                }
                return;
            }

            default: {
                TermsRepository repository = (TermsRepository) payload;
                TermsAcceptanceResponseJson json = (TermsAcceptanceResponseJson) value;

                AppUtils.checkNotNullParameter(repository, "this$0");

                // Comparing with Boolean.TRUE through areEqual makes a null accepted field count
                // as not accepted, so the listener runs only on an explicit true.
                if (AppUtils.areEqual(json.accepted, Boolean.TRUE)) {
                    repository.listener.invoke();
                }
                return;
            }
        }
    }

    /**
     * Tests value and returns a boolean; handles modes 5 and 14, and any other mode uses the
     * rethrow-or-swallow branch.
     */
    @Override
    public final boolean c(Object value) {

        switch (mode) {
            case 5: {
                TaskViewModel.Task loader = (TaskViewModel.Task) payload;
                Throwable error = (Throwable) value;

                AppUtils.checkNotNullParameter(loader, "this$0");

                // Any error clears the loading flag, and the method still returns true.
                loader.loadingState.onNext(Boolean.FALSE);
                return true;
            }

            case 14: {
                InitiateTestViewModel viewModel = (InitiateTestViewModel) payload;
                InitiateTestResult result = (InitiateTestResult) value;

                AppUtils.checkNotNullParameter(viewModel, "this$0");

                PasswordError errorType = result.error;

                // A result with no error passes; a known error emits an event and returns false.
                if (errorType == null) {
                    return true;
                }

                io.reactivex.rxjava3.subjects.PublishSubject<StartTestEvent> indicator = viewModel.events;

                switch (errorType) {
                    case unknown:
                        // unknown is reported as a generic failure with no cause attached.
                        indicator.onNext(new StartTestEvent.Failed(null));
                        return false;

                    case invalid_password_error:
                        indicator.onNext(new StartTestEvent.InvalidPassword());
                        return false;

                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
            }

            default: {
                kotlin.jvm.internal.Ref.BooleanRef dbReturnedResults = (kotlin.jvm.internal.Ref.BooleanRef) payload;
                Throwable throwable = (Throwable) value;

                AppUtils.checkNotNullParameter(dbReturnedResults, "$dbReturnedResults");

                // When dbReturnedResults.element is false the throwable is rethrown unchecked. Otherwise
                // it is swallowed and true is returned.
                if (!dbReturnedResults.element) {
                    AppUtils.checkNotNullExpression(throwable, "it");
                    // sneakyThrow never returns; its RuntimeException return type only lets this
                    // line be written as a throw statement.
                    throw sneakyThrow(throwable);
                }

                return true;
            }
        }
    }

    /**
     * Receives an emitter to drive; mode 16 wires up a refresh layout, and every other mode parses
     * payload as HTML.
     */
    @Override
    public final void h(kl.k_2 value) {

        switch (mode) {
            case 16: {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) payload;

                AppUtils.checkNotNullParameter(layout, "$this_rxRefresh");

                // The emitter is handed to a RefreshCallback built with mode 12, which is
                // installed as the layout's refresh listener and replaces any earlier listener.
                layout.setOnRefreshListener(new RefreshCallback(value, 12));
                return;
            }

            default: {
                String html = (String) payload;

                AppUtils.checkNotNullParameter(html, "$html");

                // Group 1 is the quoted src value of the first iframe; IGNORE_CASE and
                // DOT_MATCHES_ALL let the tag use any case and span lines, so an IFRAME tag
                // written in capitals with src='v1' and a line break before its closing tag yields
                // v1.
                String src = Base64Utils.extractGroup(html, "<iframe.*?src\\s*=\\s*[\"'](.*?)[\"'].*?<\\/iframe>", 1, AppUtils.setOfElements(new RegexOption[]{RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL}), 0, 0, 24);

                // Falls back to an audio source when no iframe source is found.
                if (src == null) {
                    src = Base64Utils.extractGroup(html, "<audio.*?src\\s*=\\s*[\"'](.*?)[\"'].*?<\\/audio>", 1, AppUtils.setOfElements(new RegexOption[]{RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL}), 0, 0, 24);
                }

                // The result wraps null when neither tag matches; exactly one item is emitted, and
                // then the stream completes.
                Nullable result = new Nullable<>(src);
                kl.k_2 emitterObj = value;
                emitterObj.b(result);
                emitterObj.onComplete();
                return;
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so a checked exception passes through
        // without a throws clause on callers.
        throw (T) thrown;
    }
}
