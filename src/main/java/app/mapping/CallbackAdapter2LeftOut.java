/*
 * Casts the captured target to the type a kind or method expects and runs one small callback over
 * it. apply maps a value per kind (3: shared files refresh parameters, 5: a page built from a unit
 * load request, any other kind: the captured source itself). accept forwards a value into the
 * target's relay or subject for kinds 2 and 4. test checks an assignment answer before submitting,
 * invoke passes a status to a listener, and subscribe starts a time-sorted query for an emitter.
 */
package app.mapping;

import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import java.lang.ref.WeakReference;
import app.assignment.reply.AssignmentFragment;
import app.assignment.reply.ReplyButtonTextTask;
import app.assignment.reply.ReplyViewModel;
import app.course.sharedfiles.SharedFilesFragment;
import app.course.sharedfiles.SharedFilesViewModel;
import app.courses.sync.TimeSortedItemsQuery;
import app.courses.sync.UnitRealmRepository;
import app.history.RecentSearch;
import app.rx2.Signal;
import app.search.UnifiedSearchFragment;
import app.search3.SearchResultsFragment;
import app.text.StringChecks;
import app.ui.Navigator;
import app.ui.RunnableAdapter;
import app.ui2.TaskViewModel;
import app.util3.CommonUtils;
import codec.util.ListenerGroup;
import common.LikeState;
import functions.Transformer;
import functions.ValueMapper;
import reactive.Emitter;
import reactive.OnSubscribe;
import reactive.Stream;
import reflection.PropertyReference;
import unit2.SingleUnitViewModel;

/**
 * R8 merged these into app.mapping.CallbackAdapter2. Nothing creates them: the app makes CallbackAdapter2 only as
 * MainApplication's Consumer of the session's profile (the default kind of accept: terms pending, messages refresh).
 * Left out of the build: they read classes and members that stand nowhere in the tree: apply's app.rx2.Signal,
 * reactive.Stream and SingleUnitViewModel.UncompletedPage; accept's kind 2 a loadingState.accept (the task's
 * BehaviorSubject has none; TaskViewModel.Task sets its loading state itself) and kind 4 app.history.RecentSearch;
 * test's app.assignment.reply.ReplyViewModel and AssignmentFragment.submit; invoke's PlayerInfo; subscribe's
 * reactive.Emitter.
 */
final class CallbackAdapter2LeftOut {
    /**
     * Chooses the branch in apply and accept only; test, invoke and subscribe ignore it and cast
     * target to their own type.
     */
    public final int kind;
    /**
     * Each branch casts this to a different class, so a kind paired with the wrong target fails
     * with a ClassCastException at the cast.
     */
    public final Object target;

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 3: {
                SharedFilesFragment sharedFilesFragment = (SharedFilesFragment) this.target;
                LikeState likeState = (LikeState) obj;
                PropertyReference<Object>[] properties = SharedFilesFragment.bindingProperties;
                AppUtils.checkNotNullParameter(sharedFilesFragment, "this$0");
                // The incoming LikeState is not read: the refresh takes the view model's current
                // state value and passes false.
                return new SharedFilesViewModel.RefreshParams(sharedFilesFragment.getViewModel().state.value, false);
            }
            case 5: {
                SingleUnitViewModel.UnitLoadRequest completionInfo = (SingleUnitViewModel.UnitLoadRequest) this.target;
                Navigator.Outcome outcome = (Navigator.Outcome) obj;
                AppUtils.checkNotNullParameter(completionInfo, "$completionInfo");
                // The outcome is not inspected, so the request is wrapped with true whatever the
                // outcome was.
                return new SingleUnitViewModel.UncompletedPage(completionInfo, true);
            }
            // Every kind other than 3 and 5 lands here; the signal only triggers the switch, and
            // the captured source is returned unchanged.
            default: {
                Stream source = (Stream) this.target;
                Signal signal = (Signal) obj;
                AppUtils.checkNotNullParameter(source, "$source");
                return source;
            }
        }
    }

    public void accept(Object obj) {
        switch (this.kind) {
            case 2: {
                TaskViewModel.Task task = (TaskViewModel.Task) this.target;
                Boolean bool = (Boolean) obj;
                AppUtils.checkNotNullParameter(task, "this$0");
                // Publishes the boolean as the task's loading flag.
                task.loadingState.accept(bool);
                return;
            }
            case 4: {
                UnifiedSearchFragment parent = (UnifiedSearchFragment) this.target;
                RecentSearch recentSearch = (RecentSearch) obj;
                PropertyReference<Object>[] searchProperties = SearchResultsFragment.bindingProperties;
                AppUtils.checkNotNullParameter(parent, "$parent");
                // Hands the chosen recent search to the parent page's subject, whose subscribers
                // react to it.
                parent.recentSearchSubject.accept(recentSearch);
                return;
            }
        }
    }

    @Override
    public boolean test(Object obj) {
        AssignmentFragment fragment = (AssignmentFragment) this.target;
        LikeState likeState = (LikeState) obj;
        AssignmentFragment.Companion companion = AssignmentFragment.Companion;
        AppUtils.checkNotNullParameter(fragment, "this$0");
        boolean result;
        // Only a TEXT answer whose text is blank is refused; an answer of any other type is
        // submitted without this check.
        if (fragment.getViewModel().answer.type == ReplyViewModel.AnswerType.TEXT && StringChecks.isBlank(fragment.getViewModel().answer.text)) {
            Button button = fragment.getSubmitButton();
            if (button != null) {
                // The submit button briefly shows the empty-answer message in place of its usual
                // text.
                button.setText(fragment.getString(com.ixnolor.android.application.R.string.unit_question_empty_answer));
            }
            // The delayed task holds the fragment only weakly, so a fragment that is gone within
            // the two seconds is not kept alive by it.
            WeakReference reference = new WeakReference<>(fragment);
            ReplyButtonTextTask task = new ReplyButtonTextTask(reference);
            Handler handler = new Handler(Looper.getMainLooper());
            result = false;
            // Run the task on the main thread after two seconds
            handler.postDelayed(new RunnableAdapter(task, 0), 2000L);
        } else {
            fragment.submit();
            result = true;
        }
        // False when the answer was refused and the message shown, true once submit has been
        // called.
        return result;
    }

    @Override
    public void invoke(Object obj) {
        // The captured info's status is read when the call happens, so each listener sees the
        // status current at that moment.
        PlayerInfo info = (PlayerInfo) this.target;
        ((Player.Listener) obj).onStatusChanged(info.status);
    }

    @Override
    public void subscribe(Emitter emitter) {
        UnitRealmRepository repository = (UnitRealmRepository) this.target;
        AppUtils.checkNotNullParameter(repository, "this$0");
        // The query receives both the repository and the emitter and is run through
        // CommonUtils.useRealm.
        CommonUtils.useRealm(new TimeSortedItemsQuery(repository, emitter));
    }
}
