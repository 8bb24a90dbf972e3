package app.mapping;

import com.ixnolor.android.core.application.util.view.PlayerRecorderView;
import com.ixnolor.android.core.application.util.view.morphable.MorphableButton;
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageJson;
import com.ixnolor.android.core.platform.data.entities.generated.message.SingleMessageResponseJson;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.assignment.reply.AssignmentFragment;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Emitter;
import collections.EmptyLists;
import common.Support;
import app.course.ui.CourseDetailViewModel;
import app.course.ui.CourseUnitListFragment;
import details.Details;
import kotlin.NoWhenBranchMatchedException;
import app.messagefolder.MessageListFragment;
import app.discussion3.ForumPost;
import messages.MessageAdapter;
import messages.MessageItem;
import inboxsync.MessageIdMapper;
import inboxsync.MessageSync;
import kotlin.Pair;
import kotlin.jvm.internal.Ref;
import app.login.LoginFragment;
import messaging.Message2;
import course.model.Assignment;
import course.model.Assignment;
import model.DownloadStatus;
import model.NavigationTarget;
import navresults.NavigationResult;
import navresults.UnitSelection;
import paging.PagedLoader;
import playback.ListenerGroup;
import playerui.PlaybackViewModel;
import progress.ProgressState;
import progress.UnitProgress;
import app.quiz.QuestionViewModel;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function;
import morph.ButtonStyler;
import app.bridge.CourseSearchFacade;
import io.reactivex.rxjava3.core.CompletableEmitter;
import app.auth2.UploadService;
import kotlin.Unit;
import search.SearchResultItem;
import app.search.SearchStore;
import app.course.model.ItemType;
import unit2.UnitContainerViewModel;
import units.UnitItem;
import app.unit.UnitState;
import app.upload.AttachmentUpload;
import app.util.optional.Nullable;

/**
 * Each instance serves one callback, and variant selects the behaviour and the type captured must
 * have. A mismatched type fails with ClassCastException.
 */
public final class ResultMapper implements ListenerGroup.Listener, Function, Predicate, Consumer, Action {
    /** The shared files found by a search, handed on as course summaries. */
    @SuppressWarnings("unchecked")
    public static final Function<List<com.ixnolor.android.core.platform.data.entities.generated.course.SharedFileJson>,
            List<com.ixnolor.android.core.platform.data.entities.generated.course.SharedFileJson>> SEARCH_RESULTS = (Function) new SourceFactory(11);
    /** The answer to posting attachments as its error. */
    public static final Function<io.reactivex.rxjava3.core.Notification<
            com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson>,
            Nullable<course.model.PasswordError>> ATTACHMENTS_POSTED = new AttachmentsPostedMapper();

    public final int variant;
    public final Object captured;

    public ResultMapper(Object captured, int variant) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.variant) {
            case 2: {
                CourseUnitListFragment courseUnitListFragment = (CourseUnitListFragment) this.captured;
                Object result = null;
                UnitSelection selection = courseUnitListFragment.selection;
                // Precedence: a pending target's position comes first, then the current target's
                // position, then the first incomplete unit. A pending or current selection with a
                // null target yields an empty Nullable.
                if (selection instanceof UnitSelection.Pending) {
                    CourseDetailViewModel.Target target = ((UnitSelection.Pending) selection).target;
                    if (target != null) {
                        result = target.position;
                    }
                } else if (selection instanceof UnitSelection.Current) {
                    CourseDetailViewModel.Target target = ((UnitSelection.Current) selection).target;
                    if (target != null) {
                        result = target.position;
                    }
                } else {
                    // Any selection type not handled above is rejected rather than ignored.
                    if (!Support.same(selection, UnitSelection.Empty.INSTANCE) && !(selection instanceof UnitSelection.Unset)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    List<UnitState> units = courseUnitListFragment.units;
                    if (units != null) {
                        // Index of the first unit that is not completed, or -1.
                        Iterator<UnitState> iterator = units.iterator();
                        int index = 0;
                        while (true) {
                            if (!iterator.hasNext()) {
                                index = -1;
                                break;
                            }
                            if (!iterator.next().completed) {
                                break;
                            }
                            index++;
                        }
                        // Example: completed flags [true, true, false] give 1. When every unit is
                        // completed the index is -1 and the result stays empty.
                        Number number = index;
                        if (number.intValue() > -1) {
                            result = number;
                        }
                    }
                }
                return new Nullable<>(result);
            }
            case 3: {
                CourseDetailViewModel courseDetailViewModel = (CourseDetailViewModel) this.captured;
                CourseDetailViewModel.Content content = (CourseDetailViewModel.Content) obj;
                List<UnitItem> units = content.units;
                List list = null;
                try {
                    // A failure reading progress is swallowed, but a failure reading downloads
                    // below is not.
                    list = courseDetailViewModel.repository.getProgress(courseDetailViewModel.args.courseId);
                } catch (Throwable e) {
                    // Progress is optional; an empty list is used below.
                }
                if (list == null) {
                    list = EmptyLists.INSTANCE;
                }
                List<? extends Assignment> downloads = courseDetailViewModel.repository.getDownloads(courseDetailViewModel.args.courseId);
                int matchedDownloads = 0;
                int matchedProgress = 0;
                // Units are updated in place, and the same content object is returned. The
                // counters count matched units, so the loop stops early once every download and
                // every progress entry has been used.
                for (UnitItem unitItem : units) {
                    if (matchedDownloads >= downloads.size() && matchedProgress >= list.size()) {
                        break;
                    }
                    boolean matched = false;
                    if (matchedDownloads <= downloads.size()) {
                        // Only the first download whose unit id matches is applied. A true
                        // refreshing flag is cleared once a download is found.
                        for (Assignment download : downloads) {
                            if (unitItem.id != download.getUnitId()) {
                                continue;
                            }
                            unitItem.setDownloading(download.getStatus() == DownloadStatus.queued || download.getStatus() == DownloadStatus.downloading
                                    || download.getStatus() == DownloadStatus.post_processing
                                    || download.getStatus() == DownloadStatus.paused_with_error_will_retry);
                            unitItem.setAvailable(androidx.fragment.app.r0_2.S(download)
                                    || download.getStatus() == DownloadStatus.completed_metadata_only
                                    || download.getStatus() == DownloadStatus.completed_but_refreshing);
                            if (Support.same(unitItem.refreshing, Boolean.TRUE)) {
                                unitItem.setRefreshing(false);
                            }
                            matchedDownloads++;
                            matched = true;
                            break;
                        }
                    }
                    if (!matched) {
                        // A unit with no matching download is marked unavailable here. A matching
                        // progress entry below can still mark it available.
                        unitItem.setAvailable(Boolean.FALSE);
                    }
                    if (matchedProgress <= list.size()) {
                        for (UnitProgress progress : (List<UnitProgress>) list) {
                            int id = unitItem.id;
                            Integer unitId = progress.getUnitId();
                            if (unitId == null || id != unitId.intValue()) {
                                continue;
                            }
                            unitItem.progress = progress;
                            ProgressState state = progress.getState();
                            // State code 7 makes the unit available. Any other code makes it
                            // available only when the stored progress has code 8. A null state
                            // counts as 0.
                            if ((state == null ? 0 : state.code) != 7) {
                                UnitProgress current = unitItem.progress;
                                ProgressState currentState;
                                int code;
                                if (current != null && (currentState = current.getState()) != null) {
                                    code = currentState.code;
                                } else {
                                    code = 0;
                                }
                                if (code == 8) {
                                    unitItem.setAvailable(Boolean.TRUE);
                                }
                            } else {
                                unitItem.setAvailable(Boolean.TRUE);
                            }
                            matchedProgress++;
                            break;
                        }
                    }
                }
                return content;
            }
            case 4: {
                ForumPost forumPost = (ForumPost) this.captured;
                Boolean bool = (Boolean) obj;
                Integer id = forumPost.getId();
                return new Pair<>(bool, id);
            }
            case 5: {
                PagedLoader.Params latestParams = (PagedLoader.Params) this.captured;
                PagedLoader.Filter filter = latestParams.filter;
                // Only the filter is carried over from the latest params; every other field is
                // reset.
                return new PagedLoader.Params(true, true, filter, null, null, 24);
            }
            case 6: {
                LoginFragment loginFragment = (LoginFragment) this.captured;
                // The submitting flag is set before the button is restyled.
                loginFragment.loginSubmitting = true;
                MorphableButton morphableButton = loginFragment.getBinding().buttonLogin;
                return ButtonStyler.style(morphableButton, loginFragment.buttonStyle);
            }
            case 7: {
                MessageListFragment messageListFragment = (MessageListFragment) this.captured;
                Nullable nullable = (Nullable) obj;
                Object value = nullable.getValue();
                // The item must be present. It is marked opened, and its row is refreshed only if
                // the adapter's list still contains it.
                Support.checkNotNull(value);
                MessageItem messageItem = (MessageItem) value;
                messageItem.setRead(true);
                MessageAdapter messageAdapter = messageListFragment.adapter;
                Object value2 = nullable.getValue();
                Support.checkNotNull(value2);
                MessageItem sameItem = (MessageItem) value2;
                int indexOf = messageAdapter.items.indexOf(sameItem);
                if (indexOf > -1) {
                    messageAdapter.refreshItem(indexOf);
                }
                return messageItem;
            }
            case 9: {
                SearchResultItem searchResultItem = (SearchResultItem) this.captured;
                NavigationResult navigationResult = (NavigationResult) obj;
                // External targets are launched immediately but are still returned as a result
                // item.
                if (Support.same(navigationResult.target, NavigationTarget.External.INSTANCE)) {
                    navigationResult.launcher.launch();
                }
                NavigationTarget target = navigationResult.target;
                return new SearchStore.ResultItem(target, searchResultItem);
            }
            case 11: {
                AssignmentFragment assignmentFragment = (AssignmentFragment) this.captured;
                assignmentFragment.resetState();
                assignmentFragment.getBinding().playerRecorder.setMode(PlayerRecorderView.Mode.NOT_SET);
                assignmentFragment.getBinding().playerRecorder.reset();
                return Unit.INSTANCE;
            }
            case 12: {
                AttachmentUpload fileUpload = (AttachmentUpload) this.captured;
                UploadService uploadRepository = fileUpload.getUseCase();
                ItemType uploadTarget = fileUpload.getCategory();
                String fileUri = fileUpload.getUri().toString();
                return uploadRepository.uploadFileWithName(uploadTarget, fileUri);
            }
            case 13: {
                PlaybackViewModel playbackViewModel = (PlaybackViewModel) this.captured;
                boolean playing = playbackViewModel.player.isPlaying();
                long position = playbackViewModel.player.getPosition();
                return new PlaybackViewModel.UiState.Progress(playing, position);
            }
            case 15: {
                Map results = (Map) this.captured;
                return results;
            }
            case 16: {
                Nullable nullable = (Nullable) this.captured;
                return nullable;
            }
            default: {
                MessageSync messageSync = (MessageSync) this.captured;
                SingleMessageResponseJson json = (SingleMessageResponseJson) obj;
                MessageJson message = json.message;
                // Anything that is not a Message2 is treated as no message.
                if (!(message instanceof Message2)) {
                    message = null;
                }
                boolean success = json.success;
                Observable result;
                if (success && message != null) {
                    int id = message.id;
                    // The message is saved locally before it is sent. The send result is then
                    // mapped using the original message id.
                    messageSync.save(Support.listOf(message));
                    Observable sent = messageSync.api.send(message);
                    MessageIdMapper messageIdMapper = new MessageIdMapper(id);
                    Objects.requireNonNull(sent);
                    result = sent.map(messageIdMapper);
                } else {
                    // A failed response or an unusable message yields (success, null). This means
                    // a successful response with an unusable message gives (true, null).
                    Boolean successValue = success;
                    Pair resultPair = new Pair<>(successValue, null);
                    result = Observable.just(resultPair);
                }
                return result;
            }
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.variant) {
            case 1: {
                Ref.BooleanRef isFirstAppearance = (Ref.BooleanRef) this.captured;
                // After the first event, the flag stays false.
                isFirstAppearance.element = false;
                return;
            }
            default: {
                CourseSearchFacade refreshController = (CourseSearchFacade) this.captured;
                refreshController.getSubject().onNext(kotlin.Unit.INSTANCE);
                return;
            }
        }
    }

    @Override
    public boolean test(Object obj) {
        switch (this.variant) {
            case 8: {
                QuestionViewModel questionViewModel = (QuestionViewModel) this.captured;
                Boolean bool = (Boolean) obj;
                boolean booleanValue = bool;
                // A false value reports an error and emits a failure event. The evidence variant
                // is used only when the assignment has a test evidence id. The false is then
                // returned, so the value is filtered out.
                if (!booleanValue) {
                    Assignment assignment = questionViewModel.state.assignment;
                    Integer testEvidenceId;
                    if (assignment == null) {
                        testEvidenceId = null;
                    } else {
                        testEvidenceId = assignment.getTestEvidenceId();
                    }
                    if (testEvidenceId != null) {
                        questionViewModel.errors.report(Support.plus("Error initating test with test_evidence_id: ", testEvidenceId), questionViewModel);
                        questionViewModel.events.emit(QuestionViewModel.Event.EvidenceFailure.INSTANCE);
                    } else {
                        questionViewModel.errors.report("General error initating test.", questionViewModel);
                        questionViewModel.events.emit(QuestionViewModel.Event.GeneralFailure.INSTANCE);
                    }
                }
                return booleanValue;
            }
            default: {
                UnitContainerViewModel unitContainerViewModel = (UnitContainerViewModel) this.captured;
                Pair resultPair = (Pair) obj;
                Assignment download = (Assignment) resultPair.getFirst();
                // The download is stored even when it is null. The value passes only for a present
                // download that r0_2.S accepts.
                unitContainerViewModel.download = download;
                return download != null && androidx.fragment.app.r0_2.S(download);
            }
        }
    }

    @Override
    public void consume(Object obj) {
        Details details = (Details) this.captured;
        ((Restored.EventListener) obj).onDetails(details);
    }

    @Override
    public void run() {
        // The captured emitter must also be a DeferredCompletion.Sink.
        Emitter emitter = (Emitter) this.captured;
        ((CompletableEmitter) emitter).onComplete();
    }
}
