/*
 * Bundles many small callbacks into one class: each instance holds one captured object and a
 * variant number, and the interface method being called decides which role it plays. apply picks
 * its mapping by variant, using a view model, a post, the login screen, a presenter or a mapper
 * function. accept uses variant 1 for the unit list and any other variant for profile setup on
 * Platform2. onActivityResult, test, invoke and log ignore the variant and cast captured directly,
 * so each captured type must be paired with the variant and interface it is used under, or the
 * cast throws ClassCastException.
 */
package app.mapping;

import androidx.activity.result.ActivityResultCallback;

import com.ixnolor.android.core.application.util.view.morphable.MorphableButton;
import com.ixnolor.android.core.platform.util.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.assignment.reply.AssignmentFragment;
import picker.DocumentPicker;
import model.Course;
import app.course.ui.CourseDetailViewModel;
import app.course.ui.CourseUnitListFragment;
import app.login.LoginRepository;
import app.network2.ApiSession;
import app.messagefolder.MessageFolderPresenter;
import app.discussion3.ForumPost;
import messages.MessageItem;
import app.login.LoginFragment;
import app.util2.Logger2;
import app.util2.Tracker;
import messaging.Message2;
import course.model.ResponseStatus;
import app.ui.Navigator;
import network.ApiCallHandler;
import app.platform2.Platform2;
import profile.Profile;
import app.quiz.QuestionViewModel;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import morph.ButtonStyler;
import app.util.optional.Nullable;
import app.access.AccessStatusProvider;
import app.access.impl.AccessStatusProviderImpl;
import app.profile.ProfilePermissions;
import app.unit.UnitState;
import com.google.android.exoplayer2.util.ListenerSet;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * captured and variant are fixed at construction, but several branches write fields of the
 * captured object, so calls have effects beyond their return value.
 */
public final class ActionDispatcher implements ListenerSet.Event, Function, Consumer, ActivityResultCallback, Predicate, HttpLoggingInterceptor.Logger {
    public final int variant;
    public final Object captured;

    /**
     * The argument order is captured first, then variant, the same as in the sibling classes in
     * this package.
     */
    public ActionDispatcher(Object captured, int variant) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public void onActivityResult(Object obj) {
        // Valid only when captured is a DocumentPicker. The result value is broadcast as text under
        // the "success" key, so a null value arrives as the string "null".
        DocumentPicker sharedStream = (DocumentPicker) this.captured;
        EventBus eventBus = sharedStream.eventBus;
        String str = sharedStream.eventName;
        String value = String.valueOf(obj);
        // Listeners of eventName receive a map with exactly one entry.
        eventBus.broadcast(str, MapsKt.mapOf(new Pair<>("success", value)));
    }

    @Override
    public Object apply(Object obj) {
        // Variants without a case here (0, 1, 7, 8, 9 and anything above 11) fall to default,
        // which ignores obj and returns the captured list.
        switch (this.variant) {
            case 2: {
                CourseDetailViewModel courseDetailViewModel = (CourseDetailViewModel) this.captured;
                Course course = courseDetailViewModel.course;
                // checkNotNull throws NullPointerException if the view model has no course yet, so
                // this mapping must run only after the course is set; units is passed on as it
                // stands.
                Intrinsics.checkNotNull(course);
                List<UnitState> units = courseDetailViewModel.units;
                return new CourseDetailViewModel.CourseAndUnits(course, units);
            }
            case 3: {
                ForumPost forumPost = (ForumPost) this.captured;
                Boolean bool = (Boolean) obj;
                // The incoming flag goes first and the captured post second.
                return new Pair<>(bool, forumPost);
            }
            case 4: {
                LoginFragment loginFragment = (LoginFragment) this.captured;
                // The flag is set before styling, so the fragment already counts as submitting if
                // ButtonStyler.style throws.
                loginFragment.domainSubmitting = true;
                MorphableButton morphableButton = loginFragment.getBinding().buttonDomainSubmit;
                return ButtonStyler.style(morphableButton, loginFragment.buttonStyle);
            }
            case 5: {
                MessageFolderPresenter messageFolderPresenter = (MessageFolderPresenter) this.captured;
                Iterable iterable = (List) obj;
                // obj is cast to a List, so its size becomes the initial capacity of the converted
                // list.
                int size = CollectionsKt.collectionSizeOrDefault(iterable, 10);
                ArrayList arrayList = new ArrayList<>(size);
                for (Message2 message : (Iterable<Message2>) iterable) {
                    arrayList.add(new MessageItem(message));
                }
                // The converted list is stored on the presenter and returned in one expression, so
                // downstream sees the same list the presenter now holds; an empty input stores and
                // returns an empty list.
                return messageFolderPresenter.messages = CollectionsKt.toList(arrayList);
            }
            case 6: {
                QuestionViewModel questionViewModel = (QuestionViewModel) this.captured;
                Nullable nullable = (Nullable) obj;
                QuestionViewModel.State state = questionViewModel.getState();
                // The unwrapped value is cast to course.model.Course, stored as the state's
                // fetched unit and returned; an empty Nullable makes checkNotNull throw.
                Object value = nullable.getValue();
                state.setFetchedUnit((course.model.Course) value);
                Intrinsics.checkNotNull(value);
                return (course.model.Course) value;
            }
            case 10: {
                Object element = this.captured;
                // obj is ignored, so every upstream item is turned into the same captured object.
                return element;
            }
            case 11: {
                Function1 mapper = (Function1) this.captured;
                // The mapper must return a Map.Entry and only its value is passed on; for an entry
                // with key "a" and value 3, the result is 3.
                return ((java.util.Map.Entry) mapper.invoke(obj)).getValue();
            }
            default: {
                List results = (List) this.captured;
                return results;
            }
        }
    }

    @Override
    public void accept(Object obj) {
        // Variant 1 drives the unit list; every other variant treats captured as Platform2 and obj
        // as a Profile.
        switch (this.variant) {
            case 1: {
                CourseUnitListFragment courseUnitListFragment = (CourseUnitListFragment) this.captured;
                Integer index = (Integer) obj;
                // toggleUnitItem runs with true before the scroll, so the item at index is updated
                // before the list moves to it.
                courseUnitListFragment.toggleUnitItem(true, index);
                courseUnitListFragment.getBinding().recyclerViewUnits.scrollToPosition(index);
                return;
            }
            default: {
                Platform2 platform2 = (Platform2) this.captured;
                Profile profile = (Profile) obj;
                Tracker tracker = platform2.crashLog;
                // Each late-initialised dependency is checked in turn; the first one that is
                // missing throws UninitializedPropertyAccessException naming that field before
                // tracker.setUser is ever reached.
                if (tracker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("crashLog");
                    throw null;
                }
                ApiSession apiSession = platform2.domainManager;
                if (apiSession == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("domainManager");
                    throw null;
                }
                String domain = apiSession.getDomain();
                int id = profile.getId();
                LoginRepository loginRepository = platform2.userCredentials;
                if (loginRepository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userCredentials");
                    throw null;
                }
                String username = loginRepository.getUsername();
                // A null username is sent as "-", so setUser always gets a non-null name.
                tracker.setUser(domain, id, username == null ? "-" : username);
                // Administrators start on the profile tab (AccessStatusProvider.currentUserIsAdmin).
                ProfilePermissions permissions = profile.getPermissions();
                ((AccessStatusProviderImpl) AccessStatusProvider.Defaults.getDEFAULT_IMPL()).setUserIsAdmin(permissions != null && Boolean.TRUE.equals(permissions.getAdmin()));
                return;
            }
        }
    }

    @Override
    public boolean test(Object obj) {
        // The predicate answers true only when the captured flag is set; with the flag false, the
        // incoming error itself is thrown instead of returning false.
        try {
            Ref.BooleanRef dbReturnedResults = (Ref.BooleanRef) this.captured;
            Throwable error = (Throwable) obj;
            if (!dbReturnedResults.element) {
                throw error;
            }
            return true;
        } catch (Throwable undeclared) {
            // The catch also receives the error thrown just above, and rethrowUnchecked throws it
            // unchanged, so the caller sees the original Throwable rather than a wrapper.
            throw rethrowUnchecked(undeclared);
        }
    }

    @Override
    public void invoke(Object obj) {
        // Each Player.Listener that ListenerSet passes in receives the captured Tracks; the
        // variant plays no part.
        Tracks updateInfo = (Tracks) this.captured;
        ((Player.Listener) obj).onTracksChanged(updateInfo);
    }

    public void log(String message) {
        ApiCallHandler notifier = (ApiCallHandler) this.captured;
        // Each HTTP log line goes to the handler's debug log with no throwable attached.
        notifier.getLog().logDebug(message, null);
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so thrown is rethrown as it is; the RuntimeException
        // return type exists only so callers can write throw rethrowUnchecked(...).
        throw (T) thrown;
    }
}
