package app.mapping;

import androidx.activity.result.ActivityResultCallback;

import com.ixnolor.android.core.application.util.view.morphable.MorphableButton;
import com.ixnolor.android.core.platform.util.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.assignment.reply.AssignmentFragment;
import app.assignment.reply.ReplyViewModel;
import app.rx2.SharedStream;
import collections.CollectionCounts;
import collections.ListOps;
import common.Support;
import coursedata.CourseInfo;
import app.course.ui.CourseDetailViewModel;
import app.course.ui.CourseUnitListFragment;
import app.login.LoginRepository;
import app.network2.ApiSession;
import entries.Entry;
import app.messagefolder.MessageFolderPresenter;
import app.discussion3.ForumPost;
import functional.Mapper;
import messages.MessageItem;
import lang.LikeState;
import lang.ResultPair;
import logging.RequestLogger;
import app.login.LoginFragment;
import app.util2.Logger2;
import app.util2.Tracker;
import maps.MapFactory;
import messaging.Message2;
import model.Course;
import course.model.ResponseStatus;
import app.ui.Navigator;
import notify.Notifier;
import app.platform2.Platform2;
import playback.ListenerGroup;
import profile.Profile;
import app.quiz.QuestionViewModel;
import reactive.ErrorHandler;
import reactive.Transformer;
import reactive.ValueMapper;
import refs.Set;
import results.WrappedValue;
import units.UnitItem;
import updates.UpdateInfo;
import morph.ButtonStyler;
import app.util.optional.Nullable;

/**
 * Each instance serves one callback, and variant picks both the behaviour and the type that
 * captured must have. A captured object of the wrong type fails with ClassCastException on first
 * use.
 */
public final class ActionDispatcher implements ListenerGroup.Listener, ValueMapper, Transformer, ActivityResultCallback, ErrorHandler, RequestLogger.Callback {
    public final int variant;
    public final Object captured;

    public ActionDispatcher(Object captured, int variant) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public void onActivityResult(Object obj) {
        // Valid only when captured is a SharedStream. The result value is broadcast as text under
        // the "success" key, so a null value arrives as the string "null".
        SharedStream sharedStream = (SharedStream) this.captured;
        SharedStream.Result result = (SharedStream.Result) obj;
        EventBus eventBus = sharedStream.eventBus;
        String str = sharedStream.eventName;
        String value = String.valueOf(result.getValue());
        eventBus.broadcast(str, MapFactory.mapOf(new ResultPair<>("success", value)));
    }

    @Override
    public Object apply(Object obj) {
        switch (this.variant) {
            case 2: {
                CourseDetailViewModel courseDetailViewModel = (CourseDetailViewModel) this.captured;
                CourseInfo courseInfo = courseDetailViewModel.courseInfo;
                Support.checkNotNull(courseInfo);
                List<UnitItem> units = courseDetailViewModel.units;
                return new CourseDetailViewModel.Content(courseInfo, units);
            }
            case 3: {
                ForumPost forumPost = (ForumPost) this.captured;
                Boolean bool = (Boolean) obj;
                return new ResultPair<>(bool, forumPost);
            }
            case 4: {
                LoginFragment loginFragment = (LoginFragment) this.captured;
                loginFragment.domainSubmitting = true;
                MorphableButton morphableButton = loginFragment.getBinding().buttonDomainSubmit;
                return ButtonStyler.style(morphableButton, loginFragment.buttonStyle);
            }
            case 5: {
                MessageFolderPresenter messageFolderPresenter = (MessageFolderPresenter) this.captured;
                Iterable iterable = (List) obj;
                // The list is pre-sized from the incoming list, with 10 as the fallback size.
                int size = CollectionCounts.sizeOrDefault(iterable, 10);
                ArrayList arrayList = new ArrayList<>(size);
                for (Message2 message : (Iterable<Message2>) iterable) {
                    arrayList.add(new MessageItem(message));
                }
                // The converted list is stored on the presenter and also returned downstream.
                return messageFolderPresenter.messages = ListOps.toList(arrayList);
            }
            case 6: {
                QuestionViewModel questionViewModel = (QuestionViewModel) this.captured;
                Nullable nullable = (Nullable) obj;
                QuestionViewModel.State state = questionViewModel.state;
                Object value = nullable.value;
                state.course = (Course) value;
                Support.checkNotNull(value);
                return (Course) value;
            }
            case 7: {
                AssignmentFragment assignmentFragment = (AssignmentFragment) this.captured;
                assignmentFragment.getFilePicker().pick(assignmentFragment.getViewModel().requestCode, "*/*");
                return LikeState.INSTANCE;
            }
            case 8: {
                ReplyViewModel replyViewModel = (ReplyViewModel) this.captured;
                // Every outcome maps to the same wrapped unit value, so the stream always
                // continues. The outcome only decides what gets logged.
                Navigator.Outcome outcome = (Navigator.Outcome) obj;
                if (outcome instanceof Navigator.Outcome.Success) {
                    ResponseStatus responseStatus = outcome.status;
                    // A success outcome that has no status, or whose status is not successful, is
                    // still logged as an API error.
                    if (responseStatus == null || !responseStatus.isSuccess()) {
                        Logger2 logger2 = replyViewModel.logger;
                        ResponseStatus responseStatus2 = outcome.status;
                        String message;
                        // A missing status or missing message is logged as the text "null".
                        if (responseStatus2 == null || (message = responseStatus2.getMessage()) == null) {
                            message = "null";
                        }
                        logger2.error(Support.plus("API error while trying to submit assignment reply!\nResponse message: ", message), (Throwable) null);
                    }
                } else if (outcome instanceof Navigator.Outcome.Failure) {
                    replyViewModel.logger.error(Support.plus("Error while trying to submit assignment reply: ", ((Navigator.Outcome.Failure) outcome).error), (Throwable) null);
                }
                LikeState likeState = LikeState.INSTANCE;
                return new WrappedValue<>(likeState);
            }
            case 10: {
                // Variant 10 and the default both ignore the input and return the captured object.
                Object element = this.captured;
                return element;
            }
            case 11: {
                Mapper mapper = (Mapper) this.captured;
                // The mapper's result must be an Entry; only its value is passed on.
                return ((Entry) mapper.invoke(obj)).value;
            }
            default: {
                List results = (List) this.captured;
                return results;
            }
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.variant) {
            case 1: {
                CourseUnitListFragment courseUnitListFragment = (CourseUnitListFragment) this.captured;
                Integer index = (Integer) obj;
                // The unit is expanded first, and the list then scrolls to the same index.
                courseUnitListFragment.toggleUnitItem(true, index);
                courseUnitListFragment.getBinding().unitList.j0(index);
                return;
            }
            default: {
                Platform2 platform2 = (Platform2) this.captured;
                Profile profile = (Profile) obj;
                Tracker tracker = platform2.crashLog;
                // Each dependency must be set before a profile arrives. The throw null after each
                // helper call only ends the branch for the compiler; if the helper ever returned,
                // it would raise a NullPointerException.
                if (tracker == null) {
                    Support.throwUninitialized("crashLog");
                    throw null;
                }
                ApiSession apiSession = platform2.domainManager;
                if (apiSession == null) {
                    Support.throwUninitialized("domainManager");
                    throw null;
                }
                String domain = apiSession.getDomain();
                int id = profile.getId();
                LoginRepository loginRepository = platform2.userCredentials;
                if (loginRepository == null) {
                    Support.throwUninitialized("userCredentials");
                    throw null;
                }
                String username = loginRepository.getUsername();
                // A missing username is sent to the tracker as "-".
                tracker.setUser(domain, id, username == null ? "-" : username);
                return;
            }
        }
    }

    @Override
    public boolean test(Object obj) {
        try {
            Set dbReturnedResults = (Set) this.captured;
            Throwable error = (Throwable) obj;
            // The error passes the filter only when the flag is set. Otherwise it is rethrown, so
            // this method never returns false.
            if (!dbReturnedResults.value) {
                throw error;
            }
            return true;
        } catch (Throwable undeclared) {
            // The throw keyword is for the compiler only; rethrowUnchecked always throws before it
            // can return.
            throw rethrowUnchecked(undeclared);
        }
    }

    @Override
    public void consume(Object obj) {
        UpdateInfo updateInfo = (UpdateInfo) this.captured;
        ((Restored.EventListener) obj).onUpdate(updateInfo);
    }

    public void log(String message) {
        Notifier notifier = (Notifier) this.captured;
        Logger2.LoggerDefaults.debug(notifier.logger, message, null, 2, null);
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
