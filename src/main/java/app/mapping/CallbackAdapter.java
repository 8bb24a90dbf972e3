/*
 * Packs many small Rx and view callbacks into one class. Each instance holds a target object and a
 * kind number, and whichever interface method the caller invokes switches on kind to pick a branch
 * and cast target to the type that branch needs. apply maps values, accept pushes values into
 * stores or views, subscribe emits one list and completes, and onScrollChange ignores kind. A kind
 * and target must be paired as the branch expects, or the cast throws ClassCastException.
 */
package app.mapping;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.ixnolor.android.core.application.util.impl.DefaultSheetView;
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.error.ApiErrorModel;
import app.assignment.reply.AssignmentFragment;
import app.course.ui.CourseDetailViewModel;
import data.local.ProfileDataSource;
import app.courses.sync.UnitRealmRepository;
import app.discussion.list.DiscussionListFragment;
import app.discussion.list.DiscussionListViewModel;
import app.discussion.ui.DiscussionViewModel;
import app.discussion3.ReplyItem;
import app.html.SwipeRefreshRetryController;
import app.model3.CourseEntity;
import app.user.realm.ProfileRealm;
import app.quiz.TestFragment;
import app.search.SearchStore;
import app.sorting.ReplySelectors;
import app.unittest.UnitTestBeginEndFragment;
import course.progress.Course;
import data.repository.DiscussionRepository;

public final class CallbackAdapter implements Function,
        Consumer, NestedScrollView.OnScrollChangeListener,
        ObservableOnSubscribe {
    /**
     * Selects the branch in apply, accept and subscribe; a kind with no case in a method falls
     * into that method's default branch.
     */
    public final int kind;
    /**
     * Captured object that each branch casts to its own type; it is final and never replaced.
     */
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 4, 7, 13, 14 and 15 have cases; every other kind, including those handled only by
     * accept or subscribe, reaches the default course filter and casts target to String.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 4:
                DiscussionViewModel.RefreshParams refreshParams = (DiscussionViewModel.RefreshParams) this.target;
                List list = (List) obj;
                DiscussionViewModel.SortOrder sortType = refreshParams.getSort();
                // The first post stays on top; only the replies below it are sorted.
                if (list.size() >= 2) {
                    ReplyItem replyItem = (ReplyItem) um.o_2.M0(list);
                    // Index 0 is left out of the slice, so only indices 1 to size-1 are sorted; a
                    // list of zero or one items skips this block and is returned unchanged.
                    List subList = list.subList(1, list.size());
                    List sorted;
                    // Only Recent and MostLikes are handled; any other order throws
                    // NoWhenBranchMatchedException.
                    switch (sortType) {
                        case Recent:
                            sorted = um.o_2.k1(subList, wm.a_2.b(ReplySelectors.BY_DATE, ReplySelectors.FALLBACK));
                            break;
                        case MostLikes:
                            sorted = um.o_2.k1(subList, wm.a_2.b(ReplySelectors.BY_LIKES, ReplySelectors.FALLBACK));
                            break;
                        default:
                            throw new kotlin.NoWhenBranchMatchedException();
                    }
                    list = um.o_2.r1(sorted);
                    ((ArrayList) list).add(0, replyItem);
                }
                return list;
            case 7:
                AssignmentFragment assignmentFragment = (AssignmentFragment) this.target;
                kotlin.Unit unit2 = (kotlin.Unit) obj;
                AssignmentFragment.Companion assignmentCompanion = AssignmentFragment.Companion;
                // Sets a flag on the fragment and returns Unit; the emitted Unit itself is
                // ignored.
                assignmentFragment.pendingRefresh = true;
                return kotlin.Unit.INSTANCE;
            case 13:
                List list3 = (List) this.target;
                kotlin.Unit unit3 = (kotlin.Unit) obj;
                // Ignores the emitted Unit and returns the same captured list every time.
                return list3;
            case 14:
                DiscussionRepository discussionRepository = (DiscussionRepository) this.target;
                kotlin.Unit unit4 = (kotlin.Unit) obj;
                // Each Unit emission starts a new topic fetch and returns what the repository
                // gives back.
                return discussionRepository.fetchTopics();
            case 15:
                Throwable th = (Throwable) obj;
                // A 404 from the server counts as success.
                boolean notFound = false;
                if (th instanceof ApiErrorModel) {
                    ApiErrorModel apiError = (ApiErrorModel) th;
                    if (apiError instanceof ApiErrorModel.Server && ((ApiErrorModel.Server) apiError).code == 404) {
                        notFound = true;
                    }
                }
                // Any other error, whether not an ApiErrorModel or a server code such as 500,
                // yields success false; the error becomes a value instead of being rethrown.
                SimpleSuccessResponseJson json = new SimpleSuccessResponseJson();
                json.success = notFound;
                return json;
            default:
                String query = (String) this.target;
                Iterable courses = (List) obj;
                ArrayList arrayList2 = new ArrayList();
                for (Object item : courses) {
                    Course course = (Course) item;
                    String name = course.getName();
                    // A null name is never handed to E0; null goes to x2.g_2.d instead, and when
                    // that check does not hold the description alone decides. Kept courses stay in
                    // input order in a new list.
                    if (x2.g_2.d(name == null ? null : Boolean.valueOf(up.s_2.E0(name, query, true)), Boolean.TRUE)
                            ? true : up.s_2.E0(course.getDescription(), query, true)) {
                        arrayList2.add(item);
                    }
                }
                return arrayList2;
        }
    }

    /**
     * Kinds 6 and 8 have cases; every other kind treats target as an fn.l_2 and forwards the value
     * to its d method.
     */
    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 6:
                SearchStore searchStore = (SearchStore) this.target;
                SearchStore.State state = (SearchStore.State) obj;
                // Replaces the store's state with each emitted state.
                searchStore.setState(state);
                return;
            case 8:
                UnitTestBeginEndFragment unitTestBeginEndFragment = (UnitTestBeginEndFragment) this.target;
                String str = (String) obj;
                UnitTestBeginEndFragment.Companion unitTestCompanion = UnitTestBeginEndFragment.Companion;
                unitTestBeginEndFragment.checkPassword(str);
                View imagePasswordStatus = unitTestBeginEndFragment.getBinding().imagePasswordStatus;
                // 8 is View.GONE, so the status image is hidden after each password check.
                imagePasswordStatus.setVisibility(8);
                return;
            default:
                fn.l_2 function = (fn.l_2) this.target;
                function.d(obj);
                return;
        }
    }

    /**
     * Kind is ignored. The separator shows only when content is scrolled off the top: scrollY 0
     * sets GONE (8), scrollY 12 sets VISIBLE (0).
     */
    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        DefaultSheetView defaultSheetView = (DefaultSheetView) this.target;
        int defaultState = DefaultSheetView.DEFAULT_STATE;
        View view = defaultSheetView.getBinding().separator;
        view.setVisibility(scrollY > 0 ? 0 : 8);
    }

    /**
     * Kind 11 reads courses from the default Realm; every other kind reads profiles from the data
     * source. Each emits exactly one list and then completes.
     */
    @Override
    public void subscribe(ObservableEmitter emitter) {
        switch (this.kind) {
            case 11:
                UnitRealmRepository unitRealmRepository = (UnitRealmRepository) this.target;
                Realm realm = Realm.getDefaultInstance();
                RealmResults results = unitRealmRepository.courseQuery(realm).findAll();
                // The ArrayList constructor takes an int, so the value from A0 only sets the
                // starting capacity.
                ArrayList arrayList = new ArrayList<>(um.k_2.A0(results, 10));
                Iterator it = results.iterator();
                while (true) {
                    Iterator resultsIterator = it;
                    if (!resultsIterator.hasNext()) {
                        break;
                    }
                    CourseEntity courseEntity = (CourseEntity) resultsIterator.next();
                    // Each entity is mapped while the Realm is still open; Realm results cannot be
                    // read after their Realm closes, so the close must follow this loop.
                    arrayList.add(x2.g_2.u(courseEntity, x2.g_2.T("units")));
                }
                try {
                    // A failure while closing is swallowed so the list is still emitted.
                    realm.close();
                } catch (Throwable ignored) {
                }
                ObservableEmitter createEmitter = emitter;
                createEmitter.onNext(arrayList);
                createEmitter.onComplete();
                return;
            default:
                ProfileDataSource realmProfileStore = (ProfileDataSource) this.target;
                List<ProfileRealm> profiles = realmProfileStore.getProfile();
                ObservableEmitter profileEmitter = emitter;
                profileEmitter.onNext(profiles);
                profileEmitter.onComplete();
                return;
        }
    }
}
