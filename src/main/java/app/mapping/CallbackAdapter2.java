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
import app.platform2.Platform2;
import app.profile.Profile;
import app.rx2.Signal;
import app.search.UnifiedSearchFragment;
import app.search3.SearchResultsFragment;
import app.text.StringChecks;
import app.ui.Navigator;
import app.ui.RunnableAdapter;
import app.ui2.TaskViewModel;
import app.util.optional.Nullable;
import app.util3.CommonUtils;
import app.util4.AppUtils;
import codec.util.ListenerGroup;
import common.LikeState;
import functions.ErrorHandler;
import functions.Transformer;
import functions.ValueMapper;
import reactive.Emitter;
import reactive.OnSubscribe;
import reactive.Stream;
import reflection.PropertyReference;
import unit2.SingleUnitViewModel;

/**
 * One object serves several callback interfaces. The constructor's kind picks the branch in apply
 * and accept, and it decides what target must be. A kind paired with the wrong target type fails
 * with ClassCastException only when the callback first runs.
 */
public final class CallbackAdapter2 implements ListenerGroup.Event, ValueMapper, Transformer, ErrorHandler, OnSubscribe {
    public final int kind;
    public final Object target;

    public CallbackAdapter2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public Object apply(Object obj) {
        // Kinds 3 and 5 have their own branches. Every other kind treats target as a Stream and
        // returns it unchanged, so the incoming signal only triggers the switch to that stream.
        switch (this.kind) {
            case 3: {
                SharedFilesFragment sharedFilesFragment = (SharedFilesFragment) this.target;
                LikeState likeState = (LikeState) obj;
                PropertyReference<Object>[] properties = SharedFilesFragment.bindingProperties;
                AppUtils.checkNotNullParameter(sharedFilesFragment, "this$0");
                // The incoming value is not read. The params are rebuilt from the view model's
                // current state each time, with the flag always false.
                return new SharedFilesViewModel.RefreshParams(sharedFilesFragment.getViewModel().state.value, false);
            }
            case 5: {
                SingleUnitViewModel.UnitLoadRequest completionInfo = (SingleUnitViewModel.UnitLoadRequest) this.target;
                Navigator.Outcome outcome = (Navigator.Outcome) obj;
                AppUtils.checkNotNullParameter(completionInfo, "$completionInfo");
                // The incoming outcome is ignored, and the page is always built with true.
                return new SingleUnitViewModel.UncompletedPage(completionInfo, true);
            }
            default: {
                Stream source = (Stream) this.target;
                Signal signal = (Signal) obj;
                AppUtils.checkNotNullParameter(source, "$source");
                return source;
            }
        }
    }

    @Override
    public void accept(Object obj) {
        // Kinds 2 and 4 have their own branches. Every other kind treats target as Platform2 and
        // obj as a Nullable holding a Profile.
        switch (this.kind) {
            case 2: {
                TaskViewModel.Task task = (TaskViewModel.Task) this.target;
                Boolean bool = (Boolean) obj;
                AppUtils.checkNotNullParameter(task, "this$0");
                task.loadingState.accept(bool);
                return;
            }
            case 4: {
                UnifiedSearchFragment parent = (UnifiedSearchFragment) this.target;
                RecentSearch recentSearch = (RecentSearch) obj;
                PropertyReference<Object>[] searchProperties = SearchResultsFragment.bindingProperties;
                AppUtils.checkNotNullParameter(parent, "$parent");
                parent.recentSearchSubject.accept(recentSearch);
                return;
            }
            default: {
                Platform2 platform2 = (Platform2) this.target;
                Nullable nullable = (Nullable) obj;
                Platform2 instance = Platform2.INSTANCE;
                AppUtils.checkNotNullParameter(platform2, "this$0");
                Profile profile = (Profile) nullable.value;
                // Terms are shown when the profile has terms that are not yet accepted
                boolean showTerms = false;
                if (profile != null) {
                    Boolean hasTerms = profile.hasTerms();
                    if (hasTerms != null && hasTerms.booleanValue()) {
                        // A null accepted flag counts as not accepted, so terms are shown. A null
                        // hasTerms counts as no terms.
                        Boolean termsAccepted = profile.isTermsAccepted();
                        showTerms = termsAccepted == null || !termsAccepted.booleanValue();
                    }
                }
                if (showTerms) {
                    platform2.getEventBus().broadcast("com.epignosishq.action.USER_SESSION.TERMS", null);
                }
                // This runs whenever a profile is present, whether or not terms were broadcast,
                // and after the broadcast.
                if (nullable.value != null) {
                    platform2.refreshMessagesIfAllowed();
                }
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
        // A blank text answer is rejected with false and the label changes. Any other answer is
        // submitted and passes with true.
        if (fragment.getViewModel().answer.type == ReplyViewModel.AnswerType.TEXT && StringChecks.isBlank(fragment.getViewModel().answer.text)) {
            Button button = fragment.getSubmitButton();
            // With no submit button, the label change is skipped, but the delayed task is still
            // posted.
            if (button != null) {
                button.setText(fragment.getString(com.ixnolor.android.application.R.string.unit_question_empty_answer));
            }
            // Holding the fragment weakly means the pending post does not keep a closed fragment
            // alive.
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
        return result;
    }

    @Override
    public void invoke(Object obj) {
        PlayerInfo info = (PlayerInfo) this.target;
        ((Player.Listener) obj).onStatusChanged(info.status);
    }

    @Override
    public void subscribe(Emitter emitter) {
        UnitRealmRepository repository = (UnitRealmRepository) this.target;
        AppUtils.checkNotNullParameter(repository, "this$0");
        // The emitter is handed to the query, which runs inside useRealm. Nothing is emitted here
        // directly.
        CommonUtils.useRealm(new TimeSortedItemsQuery(repository, emitter));
    }
}
