/*
 * Bundles many small callbacks into one class. kind picks the branch, and target holds the object
 * that branch casts and acts on, so a kind and target that do not match end in a
 * ClassCastException. apply maps stream values, for example opening a profile page or saving units
 * and discussions. accept reacts to values with navigation, loading and button state, upload
 * failures and connectivity-driven syncing. test filters out empty optionals, and onActivityResult
 * forwards a picked document's URI.
 */
package app.mapping;

import androidx.activity.result.ActivityResultCallback;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import android.net.Uri;
import android.util.Log;
import android.widget.Button;

import app.assignment.reply.AssignmentFragment;
import app.discussion.ui.DiscussionSingleFragment;
import app.fileviewer.ViewerState;
import app.login.LoginFragment;
import app.network2.ConnectivityState;
import passwordreset.PasswordResetFragment;
import app.profile.ProfileViewModel;
import app.quiz.QuestionViewModel;
import app.quiz2.ContentSyncManager;
import app.screen.factories.FileDetailsScreen;
import app.screen.factories.Route;
import app.screen.factories.WebPageFactory;
import app.search.UnifiedSearchFragment;
import app.search.items.SearchItem;
import app.search2.SearchResultsFragment;
import app.threading.Discussion;
import app.ui2.BaseFragment;
import app.upload.AttachmentUpload;
import app.upload.api.UploadError;
import app.upload.api.UploadStatus;
import app.util.optional.Nullable;
import course.model.Course;
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionJson;
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionsResponseJson;
import data.repository.CourseUnitRepository;
import data.repository.DiscussionRepository;
import app.database.CoursesDatabase;
import navigation.BaseFragmentDescriptor;
import navigation.FragmentNavigator;
import picker.DocumentPicker;
import profile.Profile;
import unit2.UnitFragment;

import kotlin.jvm.internal.Ref;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class MultiCallback implements Function, Consumer, Predicate, ActivityResultCallback {
    public final int kind;
    public final Object target;

    /**
     * Only apply and accept read kind; test and onActivityResult ignore it and always cast target.
     */
    public MultiCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /** The page at position checks whether a page before it can be opened. */
    public int position;

    /**
     * Fixes kind at 20, the accept branch that toggles the previous button; position is set after
     * the delegating call because this() must come first.
     */
    public MultiCallback(int position, UnitFragment fragment) {
        this(fragment, 20);
        this.position = position;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Uri uri = (Uri) obj;
        DocumentPicker picker = (DocumentPicker)this.target;
        x2.g_2.l(picker, "this$0");
        // A null result means no document came back and nothing is broadcast; otherwise the URI is
        // sent as a string under the key uri.
        if (uri != null) {
            picker.eventBus.broadcast(picker.eventName, o4.e_2.W(new kotlin.Pair<>("uri", uri.toString())));
        }
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // Kinds not listed fall to default, which expects a Ref.ObjectRef holding a Profile.
        switch (this.kind) {
            case 9:
                ProfileViewModel profileViewModel = (ProfileViewModel)this.target;
                Nullable optional = (Nullable)obj;
                x2.g_2.l(profileViewModel, "this$0");
                Profile profile = (Profile)optional.value;
                // An empty optional or a profile without a URL maps to Unit, so the stream still
                // emits a value but nothing is opened.
                if (profile == null) {
                    return kotlin.Unit.INSTANCE;
                }
                String address = profile.getProfileUrl();
                if (address == null) {
                    return kotlin.Unit.INSTANCE;
                }
                URL url = null;
                try {
                    url = new URL(address);
                } catch (Throwable ignored) {
                    // a malformed address leaves url null, so nothing is opened
                }
                if (url != null) {
                    profileViewModel.getRouter().navigate(new BaseFragmentDescriptor(Route.SELF_CONTAINED_WEBVIEW, new WebPageFactory(url)), FragmentNavigator.NavOptions.SingleTopNavOptions.INSTANCE);
                }
                return kotlin.Unit.INSTANCE;
            case 12:
                // The incoming unit list is ignored; this branch always yields the captured Course
                // target.
                Course unit = (Course)this.target;
                List units = (List)obj;
                x2.g_2.l(unit, "$lastViewedUnit");
                return unit;
            case 13:
                AssignmentFragment assignmentFragment = (AssignmentFragment)this.target;
                AssignmentFragment.Companion companion = AssignmentFragment.Companion;
                x2.g_2.l(assignmentFragment, "this$0");
                // Only marks the fragment for refresh and maps the value to Unit; no reload
                // happens in this branch.
                assignmentFragment.needsRefresh = true;
                return kotlin.Unit.INSTANCE;
            case 16:
                fn.l_2 function = (fn.l_2)this.target;
                x2.g_2.l(function, "$tmp0");
                // Passes the value through target's d method and returns its result.
                return function.d(obj);
            case 18:
                CourseUnitRepository unitRepository = (CourseUnitRepository)this.target;
                Map updatedUnits = (Map)obj;
                x2.g_2.l(unitRepository, "this$0");
                CoursesDatabase coursesDatabase = unitRepository.dbCourses;
                x2.g_2.k(updatedUnits, "unitsUpdatedResponse");
                // Returns the database update observable mapped through a ResultMapper that also
                // holds the response map, with 15 as its selector.
                Observable update = coursesDatabase.updateUnits(updatedUnits);
                ResultMapper mapper = new ResultMapper(updatedUnits, 15);
                // Fails fast with a NullPointerException if the database returned no observable.
                Objects.requireNonNull(update);
                return update.map(mapper);
            case 19:
                DiscussionRepository discussionRepository = (DiscussionRepository)this.target;
                DiscussionsResponseJson response = (DiscussionsResponseJson)obj;
                x2.g_2.l(discussionRepository, "this$0");
                List discussionList = null;
                Iterable discussions = response.discussions;
                if (discussions != null) {
                    ArrayList converted = new ArrayList<>(um.k_2.A0(discussions, 10));
                    for (DiscussionJson discussionJson : (Iterable<DiscussionJson>) discussions) {
                        converted.add(discussionJson);
                    }
                    discussionList = um.o_2.r1(converted);
                }
                // A response without a discussions list falls back to um.q_2.j instead of null, so
                // the loop and saveAll never receive null.
                if (discussionList == null) {
                    discussionList = um.q_2.j;
                }
                for (Discussion discussion : (List<Discussion>) discussionList) {
                    androidx.appcompat.widget.o_2.o0(discussion);
                }
                // Saves every discussion, then flat-maps the save result through a CallbackAdapter
                // for kind 14, with errors not delayed and no limit on concurrent inner streams.
                return discussionRepository.discussionStore.saveAll(discussionList).flatMap(new CallbackAdapter(discussionRepository, 14), false, Integer.MAX_VALUE);
            default:
                Ref.ObjectRef profileRef = (Ref.ObjectRef)this.target;
                x2.g_2.l(profileRef, "$profile");
                Profile storedProfile = (Profile)profileRef.element;
                // An empty reference becomes a plain Exception, which the stream delivers as an
                // error instead of emitting null.
                if (storedProfile == null) {
                    throw new Exception();
                }
                return storedProfile;
        }
    }

    @Override
    public final void accept(Object obj) {
        // Unlisted kinds, including those that apply uses, fall to default, which casts target to
        // ContentSyncManager.
        switch (this.kind) {
            case 6:
                BaseFragment discussionFragment = (DiscussionSingleFragment)this.target;
                kotlin.Pair pair = (kotlin.Pair)obj;
                DiscussionSingleFragment.Companion companion = DiscussionSingleFragment.Companion;
                x2.g_2.l(discussionFragment, "this$0");
                // The pair's first and second strings become the viewer's file source, in that
                // order.
                String first = (String)pair.getFirst();
                String second = (String)pair.getSecond();
                FragmentNavigator navigator = discussionFragment.getSettings();
                ViewerState.FileSource source = new ViewerState.FileSource(first, second);
                navigator.navigate(new BaseFragmentDescriptor(Route.UNIFIED_FILE_VIEWER, new FileDetailsScreen(source)), FragmentNavigator.NavOptions.SingleTopNavOptions.INSTANCE);
                break;
            case 7:
                LoginFragment loginFragment = (LoginFragment)this.target;
                kotlin.reflect.KProperty<Object>[] loginProperties = LoginFragment.bindingProperties;
                x2.g_2.l(loginFragment, "this$0");
                // Only clears the loading state; the received value is ignored.
                loginFragment.setLoading(false);
                break;
            case 8:
                x2.g_2.l((PasswordResetFragment)this.target, "this$0");
                String query = (String)obj;
                Button button = ((PasswordResetFragment)this.target).getBinding().submitButton;
                x2.g_2.k(query, "it");
                // Submit is enabled only for non-empty text: "" disables it and "a" enables it.
                button.setEnabled(query.length() > 0);
                break;
            case 11:
                x2.g_2.l((UnifiedSearchFragment)this.target, "$parent");
                ((UnifiedSearchFragment)this.target).recentSearchSubject.onNext((SearchItem)obj);
                break;
            case 14:
                AttachmentUpload upload = (AttachmentUpload)this.target;
                Throwable error = (Throwable)obj;
                x2.g_2.l(upload, "this$0");
                // Any error is wrapped as a failed upload status and pushed to the upload's state
                // subject rather than rethrown.
                upload.getStateSubject().onNext(new UploadStatus.Failed(new UploadError.Failure(error)));
                break;
            case 20:
                // Only the page shown by the pager updates the previous button.
                UnitFragment unitFragment = (UnitFragment)this.target;
                if (this.position == unitFragment.binding().viewPagerUnit.getCurrentItem()) {
                    unitFragment.binding().buttonPrevious.setEnabled((Boolean)obj);
                }
                break;
            default:
                ContentSyncManager syncManager = (ContentSyncManager)this.target;
                ConnectivityState status = (ConnectivityState)obj;
                x2.g_2.l(syncManager, "this$0");
                // While paused, connectivity changes are ignored entirely, including the status
                // update.
                if (!syncManager.paused) {
                    int now = sn.f_2.V();
                    // Example: lastSyncTime 100, now 160 and an interval of 60 give elapsed 60,
                    // which passes; now 159 would not.
                    int elapsed = now - syncManager.lastSyncTime;
                    long interval = syncManager.settings.getSyncInterval();
                    boolean reachable = !x2.g_2.d(status, ConnectivityState.Unavailable.INSTANCE);
                    boolean intervalPassed = elapsed >= interval;
                    x2.g_2.k(status, "status");
                    // The status is recorded on every change while not paused, whether or not a
                    // sync follows.
                    syncManager.updateStatus(status);
                    // sync again only when reachable and the interval since the last sync has passed
                    if (reachable && intervalPassed) {
                        // The time is stamped before the syncs start, so a further change that
                        // arrives during them is measured from this point.
                        syncManager.lastSyncTime = now;
                        syncManager.syncCourses(false, null);
                        syncManager.syncProgress(false, null);
                    }
                }
                break;
        }
    }

    @Override
    public final boolean test(Object obj) {
        QuestionViewModel questionViewModel = (QuestionViewModel)this.target;
        Nullable optional = (Nullable)obj;
        x2.g_2.l(questionViewModel, "this$0");
        boolean present;
        // An empty optional returns false, which drops it from the stream, and emits NotFound as a
        // side effect; a present value passes with no event.
        if (optional.value == null) {
            questionViewModel.events.emit(QuestionViewModel.Event.NotFound.INSTANCE);
            present = false;
        } else {
            present = true;
        }
        return present;
    }
}
