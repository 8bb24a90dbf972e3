package app.assignment.reply

import android.net.Uri
import android.webkit.WebView
import app.rx2.CounterObservable
import app.timer.CountdownController
import app.ui.BottomSheet
import model.content.CameraCapture
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util2.FileManager
import course.model.AvailabilityDelay
import course.model.CompletionStatus
import course.model.InputMode
import app.ui.Navigator
import course.model.InputType as ReplyInputType
import io.reactivex.rxjava3.core.Observable
import java.io.File
import app.course.model.ItemType
import app.upload.api.UploadState
import app.upload.api.UploadStatus

/**
 * The assignment page's state: the reply being drafted (its input type, text, attached file and
 * audio recording), which the reply lambdas of this folder read and write.
 */
class AssignmentViewModel(val fileUriResolver: FileManager) : CountdownController(), KoinComponent {

    enum class InputType { NONE, PENDING, TEXT, FILE, AUDIO, CAMERA }

    /** A recording's file and whether it has reached the minimum length. */
    data class RecordingResult(val file: File?, val min: Boolean)

    /**
     * permissionPending starts true, so the first recording attempt without the microphone
     * permission asks for it; a later one shows the denied message.
     */
    class DraftState(
        var text: String = "",
        var file: Uri? = null,
        var inputType: InputType = InputType.NONE,
        var recording: RecordingResult = RecordingResult(null, false),
        var permissionPending: Boolean = true,
        var sheetState: Int? = null,
    )

    val draftState = DraftState()

    /** Attaches a file (picked, captured or recorded) to the reply. */
    fun attachUri(uri: Uri) {
        draftState.file = uri
    }

    /** The kind of answer the page is taking, as its buttons choose it; mirrors [InputType]. */
    enum class AnswerType { NONE, PENDING, TEXT, FILE, AUDIO, CAMERA }

    /** The recorder's file and whether a recording has been made. */
    data class AudioFileAndState(val audioFile: File?, val isRecorded: Boolean)

    /** An assignment reply as stored: how it was given, its text and its file. */
    class Reply(val inputType: ReplyInputType, val answerText: String?, val answerFile: ReplyFile?)

    class ReplyFile(val url: String?)

    /** The assignment unit: the instructor's comment and the learner's reply, if any. */
    class AssignmentUnit(val instructorComment: String?, var assignment: Reply?)

    /** What the page shows: the unit, its HTML content, its status and the instructor's grade. */
    class AssignmentInfo(val unit: AssignmentUnit?, val content: String?, val status: CompletionStatus, val grade: String?) {
        /** When a locked assignment opens; set by the unit resolver's constructor. */
        var availabilityDelay: AvailabilityDelay? = null
            private set

        /**
         * The page of a course's assignment unit: [assignment] is the unit's assignment text (the
         * instructor's comment on the reply), [source] its HTML content, [score] the grade, [reply] the learner's reply.
         */
        constructor(assignment: String?, source: String, status: CompletionStatus, score: Int?, availabilityDelay: AvailabilityDelay, reply: Reply? = null) :
            this(AssignmentUnit(assignment, reply), source, status, score?.toString()) {
            this.availabilityDelay = availabilityDelay
        }
    }

    /** The page's state, kept across view re-creation. */
    class State(
        var unitInfo: AssignmentInfo? = null,
        var sheetMode: SheetMode = SheetMode.NONE,
        var previewWebView: WebView? = null,
        var answerType: AnswerType = AnswerType.NONE,
        var mediaType: CameraCapture.MediaType? = null,
    )

    val state = State()

    /** Counts the running submissions; the page shows its loading indicator while one runs. */
    val activityTracker = CounterObservable()

    /** The draft being answered; each reply tap is paired with it. */
    val answer: Observable<DraftState> = Observable.just(draftState)

    fun currentAnswerType(): AnswerType = state.answerType

    fun onAnswerTypeChanged(type: AnswerType): AnswerType {
        state.answerType = type
        draftState.inputType = InputType.valueOf(type.name)
        return type
    }

    fun onAnswerTextChanged(text: CharSequence): String {
        draftState.text = text.toString()
        return draftState.text
    }

    fun onAudioChanged(audio: AudioFileAndState): AudioFileAndState {
        draftState.recording = RecordingResult(audio.audioFile, audio.isRecorded)
        return audio
    }

    /** Whether the reply button is enabled for the latest answer type, text and recording. */
    fun canSubmit(answer: Triple<AnswerType, String, AudioFileAndState>): Boolean = when (answer.first) {
        AnswerType.TEXT -> answer.second.isNotBlank()
        AnswerType.FILE, AnswerType.CAMERA -> draftState.file != null
        AnswerType.AUDIO -> answer.third.isRecorded && answer.third.audioFile != null
        AnswerType.NONE, AnswerType.PENDING -> false
    }

    /** A reply is sent only once an answer type has been chosen. */
    fun canReply(): Boolean = state.answerType != AnswerType.NONE && state.answerType != AnswerType.PENDING

    fun onFileCaptured(uri: Uri): Uri {
        attachUri(uri)
        return uri
    }

    /** Cancelling drops the draft; the page goes back to choosing an answer type. */
    fun onCancel(status: CompletionStatus) {
        draftState.text = ""
        draftState.file = null
        draftState.recording = RecordingResult(null, false)
        onAnswerTypeChanged(AnswerType.NONE)
    }
    /** Makes the camera capturer for a photo or a video. */
    val capturerFactory: CameraCapture.Factory by inject()

    private var currentCapturer: CameraCapture? = null

    /** The camera capturer of the media type last chosen (a photo capturer at first). */
    var capturer: CameraCapture
        get() = currentCapturer ?: capturerFactory.create(CameraCapture.MediaType.PHOTO).also { currentCapturer = it }
        set(value) {
            currentCapturer = value
        }

    /** The sheet that was open when the page was paused, shown again on resume. */
    var pendingSheetState: BottomSheet.State? = null

    fun startCapture() = capturer.startCapture()
    /** Makes the flow that sends the reply as the unit's result. */
    val flows: Navigator.FlowFactory by inject()

    /** Uploads a reply's file (the attachment uploader shows its progress and errors). */
    val uploads: UploadState by inject()

    /**
     * Sends the reply to the unit's assignment and gives whether the server took it: a text reply as it is; a file,
     * camera or audio reply once its file (an audio reply's recording) is uploaded, with the uploaded file's id. A
     * failed or cancelled upload, a draft without content, or a page without a unit sends nothing.
     */
    fun submit(reply: Pair<DraftState, String>): Observable<Boolean> {
        val mode = when (reply.first.inputType) {
            InputType.TEXT -> InputMode.textbox
            InputType.FILE, InputType.CAMERA, InputType.AUDIO -> InputMode.file
            InputType.NONE, InputType.PENDING -> null
        }
        if (reply.first.inputType == InputType.AUDIO) SubmitRequestBuilder(this)(Unit)
        val file = reply.first.file
        if (mode != InputMode.file || file == null) return send(mode, reply.second, null)
        return uploads.startUpload(file, ItemType.assignment).observeState()
            .filter { it is UploadStatus.Completed || it is UploadStatus.Failed || it is UploadStatus.Cancelled }
            .take(1)
            .flatMap { if (it is UploadStatus.Completed) send(mode, reply.second, it.file.id, it.file.uri) else Observable.empty() }
    }

    private fun send(mode: InputMode?, text: String, fileId: Int?, file: Uri? = null): Observable<Boolean> = Observable.create { emitter ->
        val unit = host
        if (unit == null || mode == null) {
            emitter.onComplete()
            return@create
        }
        val navigator = flows.create(unit.id, { outcome ->
            // a sent reply is the learner's reply that the page's "your answer" sheet shows (a file reply: the file sent)
            if (outcome is Navigator.Outcome.Success) state.unitInfo?.unit?.assignment = Reply(ReplyInputType.valueOf(mode.name), text, file?.let { ReplyFile(it.toString()) })
            emitter.onNext(outcome is Navigator.Outcome.Success)
            emitter.onComplete()
        }, {})
        navigator.openWith(courseRef?.getId() ?: 0, mode, text, fileId, null)
    }

    /** The microphone-denied message was tapped: the next recording attempt asks for the permission again. */
    fun onButtonClicked() {
        draftState.permissionPending = true
    }
}
