package tabs;

import android.net.Uri;

import app.callbacks2.CompositeCallback;
import collections.CollectionUtils;
import collections.EmptyLists;
import com.ixnolor.android.core.application.util.view.PlayerRecorderView;
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionJson;
import common.LikeState;
import model.content.ContentIndex;
import course.model.AnswerEntry;
import course.model.AnswerSet;
import course.model.Course;
import app.repository.CoursesRepository;
import app.common.ThreadChecks;
import app.database.CoursesDatabase;
import app.download2.UnitDownloadSubscriber;
import app.download2.UnitDownloadTask;
import files.CurrentFileInfo;
import filters.OptionsAdapter;
import app.courses.sync.FolderExistsAction;
import app.courses.sync.FolderRepository;
import app.realm.RealmTransactionsKt;
import functions.Transformer;
import functions.ValueMapper;
import app.util3.CommonUtils;
import io.realm.k0_2;
import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;
import app.quiz2.VimeoVideoLoader;
import operators.CompletionToValue;
import operators.CreateOperator;
import app.util.optional.Nullable;
import options.OptionEvent;
import player.ListSupplier;
import app.profile.ProfileFragment;
import app.quiz.QuestionViewModel;
import app.model4.Quiz2;
import recorder.DelegateFactory;
import app.assignment.reply.AssignmentFragment;
import app.assignment.reply.ReplyViewModel;
import data.repository.CourseUnitRepository;
import data.repository.DiscussionRepository;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observable;
import rxfunctions.Callbacks;
import app.search.SearchStore;
import app.course.sharedfiles.SharedFilesFragment;
import app.course.sharedfiles.SharedFilesViewModel;
import app.ui2.TaskViewModel;
import app.download.DownloadProgress;
import app.download.DownloadState;
import app.download.DownloadThrowable;
import app.util4.AppUtils;

/**
 * Implements several callback interfaces in one class. caseId picks the branch, and target is cast
 * to the type that branch expects, so a mismatched pairing throws ClassCastException. In
 * subscribe(Emitter), caseId carries a folder id instead.
 */
public final class CallbackAdapter implements io.reactivex.rxjava3.functions.Consumer, ObservableOnSubscribe<Boolean>,
        ValueMapper, Transformer,
        FlowableOnSubscribe {
    public final int caseId;
    public final Object target;

    public CallbackAdapter(Object parent, int caseId) {
        this.target = parent;
        this.caseId = caseId;
    }

    @Override
    public void accept(Object item) {
        // accept handles cases 3, 4, 6, 9 and 10. Any other caseId falls to the default, which
        // expects an Emitter target and a Nullable item.
        switch (caseId) {
            case 3: {
                TaskViewModel.Task parent = (TaskViewModel.Task) target;
                AppUtils.checkNotNullParameter(parent, "this$0");
                parent.emit(item);
                return;
            }
            case 4: {
                SharedFilesFragment parent = (SharedFilesFragment) target;
                SharedFilesViewModel.RefreshParams refreshParams = (SharedFilesViewModel.RefreshParams) item;
                AppUtils.checkNotNullParameter(parent, "this$0");
                // The refresh parameters are ignored; only the loading flag is cleared.
                parent.getViewModel().refreshState.loading = false;
                return;
            }
            case 6: {
                QuestionViewModel parent = (QuestionViewModel) target;
                Course changedCourse = (Course) item;
                AppUtils.checkNotNullParameter(parent, "this$0");
                // The course is read from the view model state, not from the emitted course. The
                // timer starts only for a positive limit while it is neither running nor timed
                // out. For example, a limit of 5 gives initialSeconds 300.
                Course course = parent.state.getFetchedUnit();
                if (course != null) {
                    Integer timeLimit = course.getTimeLimit();
                    if (timeLimit != null) {
                        int i = timeLimit;
                        if (i > 0) {
                            if (!parent.timerRunning && !parent.timeUp) {
                                int intValue = i * 60;
                                parent.initialSeconds = intValue;
                                if (intValue > 0) {
                                    parent.timeUp = false;
                                    parent.timerRunning = true;
                                    parent.countDownTimerTicked();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 9: {
                app.rx2.CounterObservable CounterObservable = (app.rx2.CounterObservable) target;
                Object unitValue = item;
                AppUtils.checkNotNullParameter(CounterObservable, "this$0");
                // Each emission lowers the count by one, and the emitted unit value is ignored. No
                // floor is applied here.
                CounterObservable.countSubject.onNext(((Number) CounterObservable.countSubject.getValue()).intValue() - 1);
                return;
            }
            case 10: {
                DelegateFactory factory = (DelegateFactory) target;
                Boolean bool = (Boolean) item;
                AppUtils.checkNotNullParameter(factory, "this$0");
                // Subscribers see the flag before outputFile is updated.
                factory.recordingEnabled.onNext(bool);
                if (bool) {
                    DelegateFactory.State state = factory.state;
                    // The recorder's current file is preferred. The stored one is kept when the
                    // recorder returns null, so a null never clears it.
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
                // The Nullable's value is passed through as a String, unchecked, so it may be
                // null.
                CurrentFileInfo currentFileInfo = new CurrentFileInfo((String) nullable.value, null, null, 6);
                emitter.onNext(currentFileInfo);
                return;
            }
        }
    }

    @Override
    public Object apply(Object item) {
        // apply handles cases 5, 7, 8, 11, 14, 15 and 16. Any other caseId falls to the default,
        // which expects a SearchStore target and a List item.
        switch (caseId) {
            case 5: {
                ProfileFragment parent = (ProfileFragment) target;
                kotlin.Unit state = (kotlin.Unit) item;
                AppUtils.checkNotNullParameter(parent, "this$0");
                // Only marks a reload as requested. The LikeState singleton serves as the unit
                // result.
                parent.getViewModel().reloadState.requested = true;
                return LikeState.INSTANCE;
            }
            case 7: {
                OptionsAdapter.Item parent = (OptionsAdapter.Item) target;
                Boolean bool = (Boolean) item;
                AppUtils.checkNotNullParameter(parent, "$item");
                AppUtils.checkNotNullExpression(bool, "it");
                // Pairs the new checked state with this item's key.
                return new OptionEvent.Selection(bool.booleanValue(), parent.key);
            }
            case 8: {
                AssignmentFragment parent = (AssignmentFragment) target;
                kotlin.Unit state = (kotlin.Unit) item;
                AssignmentFragment.Companion companion = AssignmentFragment.Companion;
                AppUtils.checkNotNullParameter(parent, "this$0");
                // The view switches to player mode only while seeking with a recording present. A
                // null URI leaves it in player mode with no track set.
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
            case 11: {
                AnswerSet answers = (AnswerSet) target;
                ContentIndex index = (ContentIndex) item;
                AppUtils.checkNotNullParameter(answers, "$answers");
                List<String> titles = index.getTitles();
                List list = answers.answers();
                // The result is true only when titles and answers have equal length and match
                // pairwise by value, with null equal to null. Two empty lists give true.
                int size = titles.size();
                List answerList = list;
                if (size != answers.answers().size()) {
                    return Boolean.FALSE;
                }
                int i3 = 0;
                // The loop covers indices 0 through size - 1 and is skipped when titles is empty.
                if (titles.size() - 1 >= 0) {
                    while (true) {
                        int i4 = i3 + 1;
                        if (!AppUtils.equalsNullable(titles.get(i3), ((AnswerEntry) answerList.get(i3)).getValue())) {
                            return Boolean.FALSE;
                        }
                        if (i4 > titles.size() - 1) {
                            break;
                        }
                        i3 = i4;
                    }
                }
                return Boolean.TRUE;
            }
            case 14: {
                List list = (List) target;
                Object likeState = item;
                // A null list becomes the shared empty list. The item is ignored.
                return list == null ? EmptyLists.INSTANCE : list;
            }
            case 15: {
                CourseUnitRepository parent = (CourseUnitRepository) target;
                List list = (List) item;
                AppUtils.checkNotNullParameter(parent, "this$0");
                CoursesDatabase coursesDatabase = parent.dbCourses;
                AppUtils.checkNotNullExpression(list, "unitsViewedResponse");
                Observable observable = coursesDatabase.saveViewedUnits(list);
                ListSupplier supplier = new ListSupplier(list, 13);
                Objects.requireNonNull(observable);
                // The returned value wraps the save observable together with a ListSupplier over
                // the same list.
                return new CompletionToValue(observable, supplier);
            }
            case 16: {
                DiscussionRepository parent = (DiscussionRepository) target;
                DiscussionJson discussionJson =  (DiscussionJson) item;
                AppUtils.checkNotNullParameter(parent, "this$0");
                AppUtils.checkNotNullExpression(discussionJson, "discussionFromServer");
                androidx.appcompat.widget.o_2.o0(discussionJson);
                // The server copy is saved locally and then returned wrapped in Nullable.
                parent.dbDiscussions.save(discussionJson);
                return new Nullable<DiscussionJson>(discussionJson);
            }
            default: {
                SearchStore parent = (SearchStore) target;
                List list = (List) item;
                AppUtils.checkNotNullParameter(parent, "this$0");
                AppUtils.checkNotNullExpression(list, "allSearches");
                // subList is a view over list. For example, 8 searches give the first 5, and 3
                // give all 3.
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
        // Progress is emitted only while the task is not completed.
        parent.state.setPhase(2);
        if (!parent.completed) {
            emitter.onNext(parent.state);
        }
        parent.loadUnit();
        Course unit = parent.unit;
        Quiz2 quiz = unit instanceof Quiz2 ? (Quiz2) unit : null;

        // Only a Quiz2 unit that passes k0_2.za is fetched. Anything else fails with StartingState
        // at phase 9.
        if (quiz != null && k0_2.za(quiz)) {
            if (parent.unit == null) {
                parent.state = new DownloadProgress(2, 0, null, 6);
                if (!parent.completed) {
                    emitter.onNext(parent.state);
                }
                parent.state.setPhase(9);
                parent.fail(emitter, new DownloadThrowable(DownloadState.CancelledState.INSTANCE));
            } else {
                parent.state.setPhase(4);
                if (!parent.completed) {
                    emitter.onNext(parent.state);
                }
                CoursesRepository coursesRepository = parent.coursesRepository;
                Integer groupId = parent.groupId;
                AppUtils.requireNonNullValue(groupId);
                int groupIdValue = groupId;
                Integer unitId = parent.unitId;
                AppUtils.requireNonNullValue(unitId);
                // The fetch results are observed on the background scheduler.
                coursesRepository.fetchUnit(groupIdValue, unitId)
                        .observeOn(parent.schedulers.background())
                        .subscribe(new UnitDownloadSubscriber(parent, emitter), new CompositeCallback(parent, emitter, 2), Callbacks.NO_OP);
            }
        } else {
            parent.state.setPhase(9);
            parent.fail(emitter, new DownloadThrowable(DownloadState.StartingState.INSTANCE));
        }
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        FolderRepository parent = (FolderRepository) target;
        // Here caseId is the parent folder id, not a branch selector.
        int parentFolderId = caseId;
        AppUtils.checkNotNullParameter(parent, "this$0");
        FolderExistsAction folderExistsAction = new FolderExistsAction(parent, parentFolderId, emitter);
        // The Realm write must not run on the main thread, so this check runs before the
        // transaction starts.
        ThreadChecks.checkNotMainThread("Tried to perform Realm write on the Main Thread!");
        RealmTransactionsKt.executeRealmTransaction(folderExistsAction::invoke);
    }
}
