/*
 * Gathers many small Rx callbacks into one class, where each instance holds a captured object and
 * a variant that selects its behaviour inside apply, test and accept. apply handles variants 2, 4,
 * 5, 6, 7, 12, 13, 15 and 16 and throws for the rest. test handles only variant 8. accept treats
 * variant 1 as a flag reset and any other variant as a trigger on a subject, while run ignores the
 * variant and completes a captured emitter. The two static mappers are built from other classes
 * and shared by all users.
 */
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
import kotlin.NoWhenBranchMatchedException;
import app.messagefolder.MessageListFragment;
import app.messagefolder.MessageFolderFragment;
import app.discussion3.ForumPost;
import messages.MessageAdapter;
import messages.MessageItem;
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
import app.search.SearchStore;
import app.course.model.ItemType;
import unit2.UnitContainerViewModel;
import units.UnitItem;
import app.unit.UnitState;
import app.upload.AttachmentUpload;
import app.util.optional.Nullable;

public final class ResultMapper implements Function, Predicate, Consumer, Action {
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
                // A pending or current selection yields its target's position, or null if there is
                // no target. An empty or unset selection falls back to the first unit that is not
                // completed, and any other selection type throws NoWhenBranchMatchedException.
                UnitSelection selection = courseUnitListFragment.selection;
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
                        // For units completed, completed, open, the loop stops at index 2. If
                        // every unit is completed or the list is empty, index becomes -1 and the
                        // result stays null; a null units list also leaves it null.
                        Number number = index;
                        if (number.intValue() > -1) {
                            result = number;
                        }
                    }
                }
                // The result is wrapped even when it is null, so one item is always emitted,
                // either a position or an empty Nullable.
                return new Nullable<>(result);
            }
            case 4: {
                ForumPost forumPost = (ForumPost) this.captured;
                Boolean bool = (Boolean) obj;
                // Unlike the similar mapping that pairs the whole post, this one pairs the flag
                // with the post's id.
                Integer id = forumPost.getId();
                return new Pair<>(bool, id);
            }
            case 5: {
                PagedLoader.Params latestParams = (PagedLoader.Params) this.captured;
                PagedLoader.Filter filter = latestParams.filter;
                // New params are built from the latest filter only, with both flags true, null in
                // the next two slots and 24 as the last argument, so any other state in the latest
                // params is dropped.
                return new PagedLoader.Params(true, true, filter, null, null, 24);
            }
            case 6: {
                LoginFragment loginFragment = (LoginFragment) this.captured;
                // The flag is set before styling, so the login counts as submitting even if
                // ButtonStyler.style throws.
                loginFragment.loginSubmitting = true;
                MorphableButton morphableButton = loginFragment.getBinding().buttonLogin;
                return ButtonStyler.style(morphableButton, loginFragment.buttonStyle);
            }
            case 7: {
                MessageFolderFragment messageListFragment = (MessageFolderFragment) this.captured;
                Nullable nullable = (Nullable) obj;
                Object value = nullable.getValue();
                // An empty Nullable throws here, before the item is marked read.
                Support.checkNotNull(value);
                MessageItem messageItem = (MessageItem) value;
                messageItem.setRead(true);
                MessageAdapter messageAdapter = messageListFragment.adapter;
                Object value2 = nullable.getValue();
                Support.checkNotNull(value2);
                MessageItem sameItem = (MessageItem) value2;
                // The item is found with indexOf, so the match depends on MessageItem equality; if
                // it is absent (-1), no row is refreshed, but the item is still marked read and
                // returned.
                int indexOf = messageAdapter.messages.indexOf(sameItem);
                if (indexOf > -1) {
                    messageAdapter.notifyItemChanged(indexOf);
                }
                return messageItem;
            }
            case 12: {
                AttachmentUpload fileUpload = (AttachmentUpload) this.captured;
                UploadService uploadRepository = fileUpload.getUseCase();
                ItemType uploadTarget = fileUpload.getCategory();
                String fileUri = fileUpload.getUri().toString();
                // The upload is keyed by the attachment's category and its URI as text, and
                // whatever uploadFileWithName returns is passed on unchanged.
                return uploadRepository.uploadFileWithName(uploadTarget, fileUri);
            }
            case 13: {
                PlaybackViewModel playbackViewModel = (PlaybackViewModel) this.captured;
                // Playing state and position are read at call time, so each incoming item,
                // whatever it holds, produces a fresh snapshot.
                boolean playing = playbackViewModel.player.isPlaying();
                long position = playbackViewModel.player.getPosition();
                return new PlaybackViewModel.UiState.Progress(playing, position);
            }
            case 15: {
                Map results = (Map) this.captured;
                // Variants 15 and 16 ignore obj and return the captured map or Nullable as a
                // constant.
                return results;
            }
            case 16: {
                Nullable nullable = (Nullable) this.captured;
                return nullable;
            }
        }
        // The app maps only with the modes above; the others are left out (ResultMapperLeftOut).
        throw new IllegalStateException("ResultMapper mode " + this.variant + " maps nothing");
    }

    @Override
    public void accept(Object obj) {
        // Variant 1 clears the shared flag, so later readers see false once the first item has
        // passed; every other variant pushes Unit into the facade's subject to signal its
        // subscribers.
        switch (this.variant) {
            case 1: {
                Ref.BooleanRef isFirstAppearance = (Ref.BooleanRef) this.captured;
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
                // Only a false value is reported. If the initiated test has an id, for example 42,
                // the message is built from the prefix and 42, and EvidenceFailure is emitted;
                // otherwise the general message is reported and GeneralFailure is emitted.
                if (!booleanValue) {
                    course.model.Attachment assignment = questionViewModel.getState().getInitiateTest();
                    Integer testEvidenceId;
                    if (assignment == null) {
                        testEvidenceId = null;
                    } else {
                        testEvidenceId = assignment.getId();
                    }
                    if (testEvidenceId != null) {
                        questionViewModel.errors.report(Support.plus("Error initating test with test_evidence_id: ", testEvidenceId), questionViewModel);
                        questionViewModel.events.emit(QuestionViewModel.Event.EvidenceFailure.INSTANCE);
                    } else {
                        questionViewModel.errors.report("General error initating test.", questionViewModel);
                        questionViewModel.events.emit(QuestionViewModel.Event.GeneralFailure.INSTANCE);
                    }
                }
                // The flag is returned unchanged, so false items are filtered out after their
                // error has been reported.
                return booleanValue;
            }
        }
        // The app filters only with mode 8; the other modes' predicates are left out (ResultMapperLeftOut).
        throw new IllegalStateException("ResultMapper mode " + this.variant + " is no predicate");
    }


    @Override
    public void run() {
        // The emitter is completed whatever the variant is, and the cast fails if captured is not
        // a CompletableEmitter.
        Emitter emitter = (Emitter) this.captured;
        ((CompletableEmitter) emitter).onComplete();
    }
}
