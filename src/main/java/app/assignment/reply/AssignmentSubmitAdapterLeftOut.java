package app.assignment.reply;

import java.util.Objects;
import app.attachment.Attachment;
import app.like.LikeState;
import app.message.MessageFolder;
import app.mapping.TrackFactory;
import app.rx.CompletionHandler;
import app.rx.Emitter;
import app.rx.Observable;
import app.rx.internal.ObservableCreate;
import app.rx.internal.Pair;
import app.error.UnhandledInputTypeException;
import app.ui.Navigator;
import app.util2.Logger2;
import course.model.Course;
import course.model.InputMode;
import data.repository.MessageRepository;

// R8 merged these into AssignmentSubmitAdapter. Nothing creates them: apply's mode 1 is made only by
// data.repository.MessageJsonMapper, which nothing creates (DefaultMessagesRepository now fetches and stores
// the messages itself), and no file hands an AssignmentSubmitAdapter in as a CompletionHandler
// (ObservableOnSubscribe). Left out of the build: submitCompletion is the first commit's copy of the reply
// submit that AssignmentViewModel.submit now does, and both read classes that stand nowhere in the tree
// (ReplyViewModel with its navigation/replyState, Storage, NavigationExtras, app.attachment.Attachment,
// UnhandledInputTypeException, data.repository.MessageRepository, app.like.LikeState).
final class AssignmentSubmitAdapterLeftOut implements CompletionHandler {

    public final int mode;
    public final Object owner;
    public final int unitId;

    AssignmentSubmitAdapterLeftOut(Object owner, int unitId, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.unitId = unitId;
    }

    public final Object apply(Object obj) {
        switch (mode) {
            case 1:
                MessageRepository repository = (MessageRepository) owner;
                int i2 = unitId;
                LikeState likeState = (LikeState) obj;
                AppUtils.checkNotNullParameter(repository, "this$0");
                Observable messages = repository.api.getMessages(MessageFolder.all, i2);
                TrackFactory mapper = TrackFactory.VARIANT_12;
                Objects.requireNonNull(messages);
                return new Pair<>(messages, mapper);
            default:
                throw new IllegalArgumentException("AssignmentSubmitAdapterLeftOut has no mode " + mode);
        }
    }

    @Override
    public final void submitCompletion(Emitter emitter) {
        ReplyViewModel replyViewModel = (ReplyViewModel) owner;
        int i = unitId;
        AppUtils.checkNotNullParameter(replyViewModel, "this$0");
        // The navigator is obtained before any check, so this call runs even when nothing gets
        // submitted.
        Navigator open = replyViewModel.navigation.open(i, new Storage(emitter), NavigationExtras.INSTANCE);
        Course course = replyViewModel.course;
        // Without a course, the emitter completes with no submission. The emitter must be an
        // ObservableCreate.CreateEmitter for this cast to work.
        if (course == null) {
            Logger2.LoggerDefaults.logDebugDefault(replyViewModel.logger, "Could not find unit to submit assignment for.", null, 2, null);
            ((ObservableCreate.CreateEmitter) emitter).onComplete();
            return;
        }
        InputMode inputMode;
        // NONE and PENDING have nothing to submit. TEXT maps to textbox, and FILE, CAMERA and
        // AUDIO map to file. Any other type throws UnhandledInputTypeException.
        switch (replyViewModel.replyState.inputType) {
            case NONE:
            case PENDING:
                inputMode = null;
                break;
            case TEXT:
                inputMode = InputMode.textbox;
                break;
            case FILE:
            case CAMERA:
            case AUDIO:
                inputMode = InputMode.file;
                break;
            default:
                throw new UnhandledInputTypeException();
        }
        InputMode inputMode2 = inputMode;
        if (inputMode2 == null) {
            Logger2.LoggerDefaults.logDebugDefault(replyViewModel.logger, "Could not determine assignment reply state to submit completion.", null, 2, null);
            ((ObservableCreate.CreateEmitter) emitter).onComplete();
        } else {
            int courseId = course.getId();
            String str = replyViewModel.replyState.text;
            Attachment attachment = replyViewModel.replyState.attachment;
            // A missing attachment passes a null fileId. Text replies usually have no attachment.
            open.openWith(courseId, inputMode2, str, attachment == null ? null : attachment.fileId, null);
        }
    }
}
