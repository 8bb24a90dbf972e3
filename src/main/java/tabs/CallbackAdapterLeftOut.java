/*
 * Plays one of several roles for a target object, chosen by a case number fixed at construction.
 * As an RxJava Consumer, accept reacts to items for cases 4 and 10, and for any other case pushes
 * file info into an emitter. The apply method maps items to results for cases 5, 7, 8 and 15, and
 * for any other case trims a search list. The subscribe method drives a unit download through its
 * phases and emits progress to a FlowableEmitter. The caller must pair each case number with a
 * target of the matching type.
 */
package tabs;

import android.net.Uri;
import app.callbacks2.CompositeCallback;
import collections.CollectionUtils;
import com.ixnolor.android.core.application.util.view.PlayerRecorderView;
import app.repository.CoursesRepository;
import app.database.CoursesDatabase;
import app.download2.UnitDownloadSubscriber;
import app.download2.UnitDownloadTask;
import files.CurrentFileInfo;
import filters.OptionsAdapter;
import io.realm.k0_2;
import java.io.File;
import app.quiz2.VimeoVideoLoader;
import operators.CompletionToValue;
import operators.CreateOperator;
import options.OptionEvent;
import player.ListSupplier;
import app.profile.ProfileFragment;
import app.model4.Quiz2;
import recorder.DelegateFactory;
import app.assignment.reply.AssignmentFragment;
import app.assignment.reply.ReplyViewModel;
import data.repository.CourseUnitRepository;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import rxfunctions.Callbacks;
import app.search.SearchStore;
import app.course.sharedfiles.SharedFilesFragment;
import app.course.sharedfiles.SharedFilesViewModel;
import app.download.DownloadProgress;
import app.download.DownloadState;
import app.download.DownloadThrowable;
import app.util.optional.Nullable;
import app.util4.AppUtils;
import common.LikeState;
import course.model.Course;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import java.util.List;
import java.util.Objects;

// R8 merged these into tabs.CallbackAdapter. Nothing creates them: the creators make case 14
// (app.mapping.TaskAdapter) and case 16 (DiscussionRepository, through OwnerMapper) as Functions, and
// FolderRepository hands it in only as an ObservableOnSubscribe (caseId = a folder id); nothing hands it
// to Flowable.create. Left out of the build:
// - subscribe(FlowableEmitter) is the first commit's copy of UnitDownloadTask's start (state phases,
//   loadUnit, fetchUnit with UnitDownloadSubscriber), which the Kotlin UnitDownloadTask now does itself
//   (Flowable.create { download(it) }); it reads members the rewrite doesn't have (state, completed, fail).
// - accept's case 4 (a shared-files refresh flag), case 10 (recorder.DelegateFactory's recording flag) and
//   default (files.CurrentFileInfo), and apply's case 5 (a profile reload flag), 7 (filters.OptionsAdapter /
//   options.OptionEvent), 8 (the assignment recorder through a ReplyViewModel), 15 (player.ListSupplier,
//   operators.CompletionToValue) and default (CollectionUtils.copyOf into SearchStore.recentSearches) read
//   classes and members that stand nowhere in the tree.
final class CallbackAdapterLeftOut implements io.reactivex.rxjava3.functions.Consumer, FlowableOnSubscribe {
    /**
     * Selects the branch that accept and apply run. It is final, so one instance keeps a single
     * role for its whole life.
     */
    public final int caseId;
    /**
     * The object the selected branch casts and acts on. If its runtime type does not match caseId,
     * the cast throws ClassCastException.
     */
    public final Object target;

    CallbackAdapterLeftOut(Object parent, int caseId) {
        this.target = parent;
        this.caseId = caseId;
    }

    @Override
    public void accept(Object item) {
        // Any caseId other than 4 or 10 falls to the default branch, which expects target to be an
        // ObservableEmitter.
        switch (caseId) {
            case 4: {
                SharedFilesFragment parent = (SharedFilesFragment) target;
                SharedFilesViewModel.RefreshParams refreshParams = (SharedFilesViewModel.RefreshParams) item;
                AppUtils.checkNotNullParameter(parent, "this$0");
                // The refresh parameters are cast, but the only effect is clearing the view
                // model's loading flag.
                parent.getViewModel().refreshState.loading = false;
                return;
            }
            case 10: {
                DelegateFactory factory = (DelegateFactory) target;
                Boolean bool = (Boolean) item;
                AppUtils.checkNotNullParameter(factory, "this$0");
                // The flag is published before the file is handled. When it is true, state takes
                // the recorder's output file, or keeps its own when the recorder returns null, so
                // state.outputFile is not overwritten with null. A null item fails on unboxing.
                factory.recordingEnabled.onNext(bool);
                if (bool) {
                    DelegateFactory.State state = factory.state;
                    File outputFile = factory.recorder.getOutputFile();
                    if (outputFile == null) {
                        outputFile = factory.state.outputFile;
                    }
                    state.outputFile = outputFile;
                }
                return;
            }
            default: {
                ObservableEmitter emitter = (ObservableEmitter) target;
                Nullable nullable = (Nullable) item;
                List<String> pdfExtensions = VimeoVideoLoader.PDF_EXTENSIONS;
                // The optional's value is passed on even when it is null, so the emitter can
                // receive file info with no name.
                CurrentFileInfo currentFileInfo = new CurrentFileInfo((String) nullable.value, null, null, 6);
                emitter.onNext(currentFileInfo);
                return;
            }
        }
    }

    public Object apply(Object item) {
        // The dispatch works as in accept: a caseId that is not 5, 7, 8 or 15 reaches default,
        // which expects a SearchStore target.
        switch (caseId) {
            case 5: {
                ProfileFragment parent = (ProfileFragment) target;
                kotlin.Unit state = (kotlin.Unit) item;
                AppUtils.checkNotNullParameter(parent, "this$0");
                parent.getViewModel().reloadState.requested = true;
                // The Unit input is ignored; the effect is the reload request flag, and the result
                // is always LikeState.INSTANCE.
                return LikeState.INSTANCE;
            }
            case 7: {
                OptionsAdapter.Item parent = (OptionsAdapter.Item) target;
                Boolean bool = (Boolean) item;
                AppUtils.checkNotNullParameter(parent, "$item");
                AppUtils.checkNotNullExpression(bool, "it");
                // A toggle becomes a selection event for this item's key; true for key "k" gives
                // Selection(true, "k").
                return new OptionEvent.Selection(bool.booleanValue(), parent.key);
            }
            case 8: {
                AssignmentFragment parent = (AssignmentFragment) target;
                kotlin.Unit state = (kotlin.Unit) item;
                AssignmentFragment.Companion companion = AssignmentFragment.Companion;
                AppUtils.checkNotNullParameter(parent, "this$0");
                // Only while the recorder view is seeking and a recording file exists does the
                // view switch to player mode and load the file's URI as its track. When the URI is
                // null, the early return still leaves player mode set. Every path returns
                // LikeState.INSTANCE.
                if (parent.getBinding().playerRecorder.isSeeking) {
                    File recordingOutputFile = parent.getBinding().playerRecorder.getRecordingOutputFile();
                    if (recordingOutputFile != null) {
                        parent.getBinding().playerRecorder.setMode(PlayerRecorderView.Mode.PLAYER);
                        PlayerRecorderView recorderView = parent.getBinding().playerRecorder;
                        ReplyViewModel viewModel = parent.getViewModel();
                        Objects.requireNonNull(viewModel);
                        Uri uri = viewModel.fileUriProvider.getUri(recordingOutputFile);
                        String uriF = uri == null ? null : uri.toString();
                        if (uriF == null) {
                            return LikeState.INSTANCE;
                        }
                        recorderView.setTrack(uriF);
                    }
                }
                return LikeState.INSTANCE;
            }
            case 15: {
                CourseUnitRepository parent = (CourseUnitRepository) target;
                List list = (List) item;
                AppUtils.checkNotNullParameter(parent, "this$0");
                CoursesDatabase coursesDatabase = parent.dbCourses;
                AppUtils.checkNotNullExpression(list, "unitsViewedResponse");
                // The viewed units are saved first. The result combines that save observable with
                // a supplier over the same response list.
                Observable observable = coursesDatabase.saveViewedUnits(list);
                ListSupplier supplier = new ListSupplier(list, 13);
                Objects.requireNonNull(observable);
                return new CompletionToValue(observable, supplier);
            }
            default: {
                SearchStore parent = (SearchStore) target;
                List list = (List) item;
                AppUtils.checkNotNullParameter(parent, "this$0");
                AppUtils.checkNotNullExpression(list, "allSearches");
                // At most the first five entries are kept: a list of 8 gives items 0 to 4, a list
                // of 3 keeps all three, and an empty list gives an empty sublist. The sublist is a
                // view of the input; recentSearches gets CollectionUtils.copyOf of it, while the
                // view itself is returned.
                List subList = list.subList(0, Math.min(list.size(), 5));
                parent.recentSearches = CollectionUtils.copyOf(subList);
                return subList;
            }
        }
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        UnitDownloadTask parent = (UnitDownloadTask) target;
        AppUtils.checkNotNullParameter(parent, "this$0");
        // Phase 2 is set before the unit loads. Like every emission here, it is skipped once the
        // task is completed.
        parent.state.setPhase(2);
        if (!parent.completed) {
            emitter.onNext(parent.state);
        }
        parent.loadUnit();
        Course unit = parent.unit;
        // The download continues only for a unit that is a Quiz2 and passes k0_2.za. Anything else
        // sets phase 9 and fails with StartingState.
        Quiz2 quiz = unit instanceof Quiz2 ? (Quiz2) unit : null;

        if (quiz != null && k0_2.za(quiz)) {
            if (parent.unit == null) {
                parent.state = new DownloadProgress(2, 0, null, 6);
                if (!parent.completed) {
                    emitter.onNext(parent.state);
                }
                parent.state.setPhase(9);
                parent.fail(emitter, new DownloadThrowable(DownloadState.CancelledState.INSTANCE));
            } else {
                // Phase 4 is emitted before the network fetch begins.
                parent.state.setPhase(4);
                if (!parent.completed) {
                    emitter.onNext(parent.state);
                }
                CoursesRepository coursesRepository = parent.coursesRepository;
                Integer groupId = parent.groupId;
                // Both ids must be present before they are unboxed for fetchUnit. The fetched unit
                // is observed on the background scheduler and handed to UnitDownloadSubscriber
                // with the same emitter. Errors go to CompositeCallback, and completion goes to
                // Callbacks.NO_OP.
                AppUtils.requireNonNullValue(groupId);
                int groupIdValue = groupId;
                Integer unitId = parent.unitId;
                AppUtils.requireNonNullValue(unitId);
                coursesRepository.fetchUnit(groupIdValue, unitId)
                        .observeOn(parent.schedulers.background())
                        .subscribe(new UnitDownloadSubscriber(parent, emitter), new CompositeCallback(parent, emitter, 2), Callbacks.NO_OP);
            }
        } else {
            parent.state.setPhase(9);
            parent.fail(emitter, new DownloadThrowable(DownloadState.StartingState.INSTANCE));
        }
    }
}
