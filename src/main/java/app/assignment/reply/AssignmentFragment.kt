/*
 * Shows an assignment unit's question in a web view and lets the user answer it by text, a picked
 * file, a camera photo or video, or an audio recording, then submits the answer through the view
 * model. Button clicks and the fragment's subjects become drivers. These merge into the current
 * answer type, which combines with the typed text and the audio state to enable the reply button.
 * On each accepted reply, the combined value from the view model's answer is submitted through the
 * activity tracker. Bottom sheets show the instructor's reply, the user's own answer or a camera
 * menu; onPause saves an open sheet's state and sheetMode, and onResume reopens it. Switching
 * between answer views is animated by a circle that grows over snapshots of the bottom container.
 */
package app.assignment.reply

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnPreDraw
import app.timer.UnitFragment
import app.timer.CountdownController
import unit2.BottomToolbar
import binding.BottomToolbarBinding
import binding.FragmentUnitAssignmentBinding
import binding.LayoutCameraMenuBinding
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import content.HtmlContent
import content.TitleHeader
import content.ViewContent
import driver.Driver
import driver.asDriver
import driver.asDriverStartingWith
import app.rx2.drive
import app.recorder.HtmlFormatter
import html.formatHtml
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import course.model.CompletionStatus
import course.model.InputType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.BottomSheet
import model.content.CameraCapture
import model.content.WebViewConfigurator
import model.content.WebViewOptions
import app.upload.api.UploadState
import com.jakewharton.rxbinding4.view.clicks
import util.removeFromParent
import com.jakewharton.rxbinding4.widget.textChanges
import util.toBitmap
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.reflect.KProperty0
import navigation.FragmentNavigator

/**
 * A UnitFragment whose unitState is the view model itself, so the countdown controller and the
 * reply's state are the same object.
 */
class AssignmentFragment : UnitFragment(R.layout.fragment_unit_assignment) {

    /**
     * Bound to the fragment's view, so it is only usable between view creation and view
     * destruction.
     */
    val binding: FragmentUnitAssignmentBinding by viewBinding(FragmentUnitAssignmentBinding::bind)

    /**
     * Inflated once on first use and kept for the fragment's lifetime; its root is handed to the
     * bottom toolbar host by showBottomToolbar, and its buttons are only reached through the
     * try-wrapped getters below.
     */
    private val bottomToolbar: BottomToolbarBinding by lazy { BottomToolbarBinding.inflate(layoutInflater) }

    val viewModel: AssignmentViewModel by viewModel()

    /**
     * Returns the view model, so the base class drives the countdown on the same object that holds
     * the reply.
     */
    override val unitState: CountdownController
        get() = viewModel

    private val cameraCapture: CameraCapture by inject()
    private val uploadState: UploadState by inject()
    private val htmlFormatter: HtmlFormatter by inject()
    private val bottomSheetFactory: BottomSheet.Factory by inject()
    private val webViewConfigurator: WebViewConfigurator by inject()

    /**
     * A property reference, read with get() at each check, so every check sees the upload state at
     * that moment rather than a value captured once.
     */
    private val isUploading: KProperty0<Boolean> = uploadState::isUploading

    /**
     * Fed by the toolbar's Cancel button; each event carries answerStatus into viewModel.onCancel.
     */
    private val cancelSubject = PublishSubject.create<Unit>()
    /**
     * Fed by the Reply button, by a picked file and by a captured file; all of these pass through
     * the upload filter in replyClicks.
     */
    private val replySubject = PublishSubject.create<Unit>()
    /**
     * A BehaviorSubject, so a subscriber that arrives after onResume still gets the last
     * appearance signal.
     */
    private val viewWillAppearSubject = BehaviorSubject.create<Unit>()
    /**
     * Fed from the player-recorder's mode changes with the current audio file and whether it is
     * recorded.
     */
    private val audioFileAndStateSubject = PublishSubject.create<AssignmentViewModel.AudioFileAndState>()
    /**
     * One event per answered permission request, whatever the answer.
     */
    private val permissionResultSubject = PublishSubject.create<Unit>()

    // Activity result launchers have to be registered while the fragment is being created
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // The granted flag is dropped; only the fact that an answer arrived is passed on.
            permissionResultSubject.onNext(Unit)
        }

    /** The system's file picker: a picked file is attached and sent as the reply at once (its upload shows its progress). */
    private val filePicker: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                // A null uri (the picker closed without a choice) attaches nothing and sends
                // nothing.
                viewModel.attachUri(uri)
                // Goes through replyClicks, so a file picked while an upload is running is
                // attached but not sent.
                replySubject.onNext(Unit)
            }
        }

    /**
     * Read on first use and then kept, so a later change to unitInfo's status does not change it;
     * it falls back to unknown when there is no unitInfo.
     */
    private val answerStatus: CompletionStatus by lazy {
        viewModel.state.unitInfo?.status ?: CompletionStatus.unknown
    }

    private var sheetContent: YourReplySheetContent? = null

    /**
     * At most one of isPending, isCompleted and isFailed is true, because all three compare the
     * same kept status.
     */
    private val isPending: Boolean by lazy {
        answerStatus == CompletionStatus.pending
    }

    private val isCompleted: Boolean by lazy {
        answerStatus == CompletionStatus.completed
    }

    private val isFailed: Boolean by lazy {
        answerStatus == CompletionStatus.failed
    }

    /**
     * A reply not yet graded (no grade) waits for the instructor's grade, and a missing instructor
     * comment adds nothing.
     */
    private val instructorReplyText: String by lazy {
        if (viewModel.state.unitInfo?.grade == null) return@lazy getString(R.string.ilt_pending_instructors_reply)
        buildString {
            val template = getString(R.string.ilt_grade)
            // The grade is already known to be non-null here; it is filled into the grade template
            // and set in bold, followed by a line break.
            val grade = viewModel.state.unitInfo?.grade ?: ""
            append("<b>${String.format(template, grade)}</b><br>")
            append("<b>${getString(R.string.ilt_comments)}</b> ")
            // The instructor's comment is converted to HTML after the bold comments label; with no
            // comment, only the label remains.
            append(viewModel.state.unitInfo?.unit?.instructorComment?.formatHtml() ?: "")
        }
    }

    /**
     * The sheet opened most recently; onPause saves its state, and back presses dismiss it.
     */
    private var currentSheet: BottomSheet? = null
    private var isAttached: Boolean = false

    /**
     * Built anew from the binding on each access, so it always holds the current view's widgets;
     * showOnly uses it to keep just one of the four visible.
     */
    private val editableViews: List<View>
        get() = run {
        listOf(
            binding.editTextYourAnswer,
            binding.groupPlayerRecorder,
            binding.buttonsModifyAnswer,
            binding.buttonsSubmitAnswer
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no unitInfo, an empty string is formatted instead of the question's content.
        binding.webViewQuestion.html = htmlFormatter.format(viewModel.state.unitInfo?.content ?: "")
        // Each player-recorder mode becomes the current audio file plus whether it counts as
        // recorded, which feeds audioState and so canSubmit.
        disposables.add(
            binding.playerRecorderView.modeDriver
                .map { mode -> AssignmentViewModel.AudioFileAndState(binding.playerRecorderView.audioFile, mode.isRecorded) }
                .drive { audioFileAndStateSubject.onNext(it) }
        )
        // The recorder's states reach the page: the hint goes while recording and in the player, the screen stays on while
        // recording, and the recorder shows its state again with each mode.
        disposables.add(binding.recorderView.getRecorderStateDriver().drive(RecordingStateChangedLambda(this)::invoke))
        disposables.add(binding.recorderView.modeDriver.drive(RecordingViewVisibilityLambda(this)::invoke))

        // Each cancel carries the status read at first use, which lets onCancel act on the reply's
        // state.
        val cancelClicks = cancelSubject.map { answerStatus }
        val modifyClicks = binding.buttonModifyAnswer.clicks().map { Unit }
        val textClicks = binding.buttonText.clicks().map { Unit }
        val fileClicks = binding.buttonFile.clicks().map { Unit }
        // Opening the camera menu is a side effect of the click; the click still passes on, so the
        // answer type becomes CAMERA as the menu opens.
        val cameraClicks = binding.buttonCamera.clicks().flatMap({
            showCameraMenu(null)
            Observable.just(it)
        }, false, Int.MAX_VALUE)
        val audioClicks = binding.buttonAudio.clicks().map { Unit }
        // Replies are dropped while an upload runs; otherwise each one carries the edit box's text
        // as it is at the moment of the reply.
        val replyClicks = replySubject
            .filter { !isUploading.get() }
            .map { binding.editTextYourAnswer.text.toString() }
        val answerTextChanges = binding.editTextYourAnswer.textChanges()

        val viewWillAppear = viewWillAppearSubject.asDriver()
        val cancel = cancelClicks.asDriver()
        val modify = modifyClicks.asDriver()
        val text = textClicks.asDriver()
        val file = fileClicks.asDriver()
        val camera = cameraClicks.asDriver()
        val audio = audioClicks.asDriver()
        val reply = replyClicks.asDriver()
        // Starts with an empty text so canSubmit's combineLatest can emit before anything is
        // typed.
        val answerText = answerTextChanges.asDriverStartingWith("")
        // Starts with no file and not recorded, for the same reason.
        val audioState = audioFileAndStateSubject.asDriverStartingWith(
            AssignmentViewModel.AudioFileAndState(null, false)
        )

        // Uses the capturer set at this moment; each captured file goes through onFileCaptured
        // before its subscribers see it.
        val capturedFiles = viewModel.capturer.capturedFiles().map { viewModel.onFileCaptured(it) }
        val cancelResults = cancel.map { viewModel.onCancel(it) }
        // Whichever source fires last decides the type. Each resume asks the view model for the
        // current type, cancel gives NONE and modify gives PENDING, and every result then passes
        // through onAnswerTypeChanged.
        val answerType = Driver.merge(
            listOf(
                viewWillAppear.map { viewModel.currentAnswerType() },
                cancelResults.map { AssignmentViewModel.AnswerType.NONE },
                modify.map { AssignmentViewModel.AnswerType.PENDING },
                text.map { AssignmentViewModel.AnswerType.TEXT },
                file.map { AssignmentViewModel.AnswerType.FILE },
                camera.map { AssignmentViewModel.AnswerType.CAMERA },
                audio.map { AssignmentViewModel.AnswerType.AUDIO }
            )
        ).map { viewModel.onAnswerTypeChanged(it) }
        // Recomputed when the type, the text or the audio changes; it emits only once answerType
        // has emitted, which first happens on the resume signal.
        val canSubmit = Driver.combineLatest(
            answerType,
            answerText.map { viewModel.onAnswerTextChanged(it) },
            audioState.map { viewModel.onAudioChanged(it) }
        ).map { viewModel.canSubmit(it) }
        // Nothing is submitted until the answer stream and at least one reply accepted by canReply
        // have both emitted; then each combined pair goes to submit.
        val submitTrigger = Driver.combineLatest(
            viewModel.answer.asDriver(),
            reply.filter { viewModel.canReply() }
        )
        // Every submission is wrapped by the activity tracker, so isLoading stays true while any
        // submission is in flight; concurrency is not limited.
        val submitResults = submitTrigger
            .flatMap({ viewModel.activityTracker.track(viewModel.submit(it)) }, false, Int.MAX_VALUE)
            .asDriver()
        val isLoading = viewModel.activityTracker.isLoading

        // Observers only keep a weak reference to the fragment
        val reference = WeakReference(this)
        // While loading, the spinner takes the reply button's place; the button comes back when
        // loading ends.
        disposables.add(isLoading.drive { loading ->
            reference.get()?.let { fragment ->
                fragment.getLoadingIndicator()?.visibility = if (loading) View.VISIBLE else View.GONE
                fragment.getReplyButton()?.visibility = if (loading) View.GONE else View.VISIBLE
            }
        })
        // Each answer-type change shows or hides the bottom toolbar through setBottomButtons.
        disposables.add(answerType.drive { type -> reference.get()?.setBottomButtons(type) })
        disposables.add(canSubmit.drive { enabled -> reference.get()?.getReplyButton()?.isEnabled = enabled })
        // A finished submission switches the page to its completed or failed status.
        disposables.add(submitResults.drive { completed -> reference.get()?.setCompletedStatus(completed) })
        // After a capture, the submit buttons are revealed from the modify button with the
        // animation.
        disposables.add(capturedFiles.drive { reference.get()?.showSubmitButtons(true) })
        // and is sent as the reply at once, as a picked file is (the reply button shows for neither)
        disposables.add(capturedFiles.drive { reference.get()?.replySubject?.onNext(Unit) })
        // The file button opens the file picker.
        disposables.add(file.drive { reference.get()?.filePicker?.launch("*/*") })
        // The text and audio buttons show the text box and the recorder, revealed from the tapped button; a cancel
        // brings back the answer-type buttons.
        disposables.add(text.drive { reference.get()?.run { setVisibleAnimated(binding.editTextYourAnswer, true, binding.buttonText) } })
        disposables.add(cancelResults.drive { reference.get()?.showSubmitButtons(false) })
        // The audio button readies the recorder, or asks for the microphone.
        disposables.add(audio.drive { reference.get()?.run { setVisibleAnimated(binding.groupPlayerRecorder, true, binding.buttonAudio); RecordPermissionAction(this)() } })
        // The microphone's answer readies the recorder (or, refused, shows why it can't record).
        disposables.add(permissionResultSubject.subscribe { reference.get()?.let { RecordPermissionAction(it)() } })
        // Runs after every stream above is subscribed, so refresh and the status display start
        // with the streams live.
        onViewsBound()
    }

    override fun onResume() {
        super.onResume()
        // Emitted on every resume, so the answer type is read again from the view model each time
        // the page comes back.
        viewWillAppearSubject.onNext(Unit)
        val pendingSheet = viewModel.pendingSheetState
        // Only a sheet saved as open is reopened, and sheetMode picks which builder rebuilds it
        // from the saved state.
        if (pendingSheet?.isOpen == true) {
            when (viewModel.state.sheetMode) {
                SheetMode.INSTRUCTOR_REPLY -> showInstructorReply(pendingSheet)
                SheetMode.YOUR_ANSWER -> showAnswerSheet(pendingSheet)
                SheetMode.CAMERA_MENU -> showCameraMenu(pendingSheet)
                else -> {}
            }
            // Cleared after reopening, so the saved sheet is restored only once.
            viewModel.pendingSheetState = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Null when no sheet was opened; onResume then reopens nothing.
        viewModel.pendingSheetState = currentSheet?.currentState
        // Removes the dismiss listener so dismissing the sheet as the page goes away does not
        // reset sheetMode to NONE, which onResume needs to choose the sheet.
        currentSheet?.setOnDismissListener { }
        val content = currentSheet?.content as? YourReplySheetContent
        if (content != null) {
            // The preview web view is kept in the view model's state; a view can have only one
            // parent, so it must leave this sheet before a rebuilt sheet can take it.
            content.webView.removeFromParent()
        }
    }

    override fun onBackPressed(): Boolean {
        // Back presses are held back while an upload runs.
        if (isUploading.get()) {
            return false
        }
        if (currentSheet?.isShowing == true) {
            // An open sheet takes the back press and is dismissed; the base class is not asked.
            currentSheet?.dismiss(true)
            return false
        }
        return super.onBackPressed()
    }

    /**
     * Replaces the bottom controls with the denial text; tapping the text runs the permission
     * check again.
     */
    private fun onPermissionsDenied() {
        binding.groupPermissions.visibility = View.VISIBLE
        binding.groupBottomControls.visibility = View.GONE
        binding.textPermissions.text = getString(R.string.assignment_camera_permissions_denied)
        binding.textPermissions.setOnClickListener { checkCameraPermissions() }
    }

    /**
     * Requests camera permissions when the capturer still can; otherwise it shows the denial.
     */
    private fun checkCameraPermissions() {
        if (viewModel.capturer.canRequestPermissions()) {
            viewModel.capturer.requestPermissions()
        } else {
            onPermissionsDenied()
        }
    }

    /**
     * Shows view as the only visible answer view. With animation and a laid-out anchor, an overlay
     * in previewLayout stacks a snapshot of the bottom container, a tinted circle and a snapshot
     * of the anchor. The circle grows from the anchor, then the real views switch under the
     * overlay and the overlay fades out.
     */
    private fun setVisibleAnimated(
        view: View,
        animated: Boolean = false,
        after: View? = null,
        onAnimationEnded: (() -> Unit)? = null
    ) {
        // an anchor not laid out (a hidden one) has no picture to reveal from: the view shows at once
        if (after?.isLaidOut == false) return setVisibleAnimated(view, onAnimationEnded = onAnimationEnded)
        if (animated && after != null) {
            // Without a context (the fragment is detached), nothing is shown and onAnimationEnded
            // is not called.
            val context = context ?: return
            val containerSnapshot = ImageView(context)
            // The overlay starts as a picture of the bottom container as it is now, so the user
            // sees no change while the real views switch under it.
            containerSnapshot.setImageBitmap(binding.bottomContainer.toBitmap())
            containerSnapshot.layoutParams =
                FrameLayout.LayoutParams(binding.bottomContainer.width, binding.bottomContainer.height).apply {
                    gravity = Gravity.BOTTOM
                }
            val previewContainer = FrameLayout(context)
            previewContainer.layoutParams =
                FrameLayout.LayoutParams(binding.bottomContainer.width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.BOTTOM
                }
            val width = after.layoutParams.width
            val height = after.layoutParams.height

            // Position of the anchor view inside the bottom container
            val container: ViewGroup = binding.bottomContainer
            val rect = Rect()
            after.getDrawingRect(rect)
            // Converts the anchor's own rect into bottom-container coordinates; for example, an
            // anchor at (40, 10) inside a row placed at (0, 100) gives (40, 110). The anchor must
            // be a descendant of bottomContainer, or the platform throws.
            container.offsetDescendantRectToMyCoords(after, rect)
            val left = rect.left
            val top = rect.top

            val anchorSnapshot = ImageView(context)
            // Cleared before the snapshot, so the anchor's picture does not keep its pressed look.
            after.isPressed = false
            anchorSnapshot.setImageBitmap(after.toBitmap())
            anchorSnapshot.layoutParams = FrameLayout.LayoutParams(width, height).apply {
                leftMargin = left
                topMargin = top
            }
            val circleView = View(context)
            circleView.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_circle, context.theme)
            circleView.backgroundTintList = ContextCompat.getColorStateList(context, R.color.assignment_button)
            circleView.layoutParams = FrameLayout.LayoutParams(width, height).apply {
                leftMargin = left
                topMargin = top
            }
            // Added in stacking order, so the anchor's picture stays above the growing circle and
            // both stay above the container's picture.
            previewContainer.addView(containerSnapshot)
            previewContainer.addView(circleView)
            previewContainer.addView(anchorSnapshot)
            binding.previewLayout.addView(previewContainer)
            // Reset to opaque, because the previous reveal ended by fading this layout to 0.
            binding.previewLayout.alpha = 1f
            binding.previewLayout.visibility = View.VISIBLE
            // The preview's height is WRAP_CONTENT, a negative constant, so the width decides; a
            // 1080-pixel-wide container gives a target of 2160.
            val targetSize = max(previewContainer.layoutParams.width, previewContainer.layoutParams.height) * 2

            val onExpanded: () -> Unit = {
                showOnly(view)
                onAnimationEnded?.invoke()
                binding.previewLayout.animate().setDuration(300L).alpha(0f)
                    .withEndAction {
                        binding.previewLayout.removeAllViews()
                        binding.previewLayout.visibility = View.GONE
                    }
                    .start()
            }

            val params = circleView.layoutParams as? FrameLayout.LayoutParams
            if (params == null) {
                onExpanded()
            } else {
                // Grow the circle from the anchor until it covers the preview
                val startSize = circleView.layoutParams.width
                // The margins keep the circle centred on the anchor. For example, a 100-pixel
                // anchor at leftMargin 40 has centerX 90, and halfTarget 1080 makes xRange.last
                // -940. The left margin then runs from 40 at fraction 0 to -990 at fraction 1,
                // where the 2160-pixel circle spans -990 to 1170, still centred on 90.
                val halfSize = startSize / 2
                val centerX = params.leftMargin + halfSize
                val centerY = params.topMargin + halfSize
                val halfTarget = targetSize / 2
                val xRange = IntRange(centerX, centerX - halfTarget + halfSize)
                val yRange = IntRange(centerY, centerY - halfTarget + halfSize)
                val sizeRange = IntRange(startSize, targetSize)
                // The size and the animated fraction both follow the accelerate interpolator, so
                // the margins move in step with the size.
                val animator = ValueAnimator.ofInt(startSize, sizeRange.last)
                animator.interpolator = AccelerateInterpolator()
                animator.duration = 200L
                animator.addUpdateListener { animation ->
                    val size = animation.animatedValue as Int
                    val fraction = animation.animatedFraction
                    params.width = size
                    params.height = size
                    params.leftMargin = centerX + ((xRange.last - xRange.first) * fraction).toInt() - sizeRange.first / 2
                    params.topMargin = centerY + ((yRange.last - yRange.first) * fraction).toInt() - sizeRange.first / 2
                    // Assigning the params again makes the circle lay out at the new size and
                    // position.
                    circleView.layoutParams = params
                }
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Runs only when the growth ends, so the real views switch while the
                        // circle covers them.
                        onExpanded()
                    }
                })
                animator.start()
            }
            return
        }
        showOnly(view)
        onAnimationEnded?.invoke()
    }

    /**
     * Every other editable view is hidden; a view that is not in the list leaves all four hidden.
     */
    private fun showOnly(view: View) {
        for (editableView in editableViews) {
            editableView.visibility = if (editableView == view) View.VISIBLE else View.GONE
        }
    }

    /**
     * The submit buttons replace the other answer views, revealed from the modify button when
     * animated is true.
     */
    fun showSubmitButtons(animated: Boolean) {
        binding.groupPermissions.visibility = View.GONE
        binding.groupBottomControls.visibility = View.VISIBLE
        setVisibleAnimated(binding.buttonsSubmitAnswer, animated, binding.buttonModifyAnswer)
    }

    /**
     * Shows the graded state: the status text, the instructor-reply button and your-answer button,
     * and the modify buttons without animation; modifying is offered only when the reply is not
     * completed.
     */
    fun setCompletedStatus(completed: Boolean) {
        binding.groupPermissions.visibility = View.GONE
        binding.groupBottomControls.visibility = View.VISIBLE

        binding.textAnswerStatus.text = getString(
            if (completed) R.string.assignments_status_completed
            else R.string.assignments_status_failed
        )

        binding.groupButtonInstructorReply.visibility = View.VISIBLE
        binding.buttonInstructorReply.setOnClickListener { showInstructorReply(null) }

        binding.groupButtonModifyAnswer.visibility =
            if (!completed) View.VISIBLE else View.GONE
        binding.buttonYourAnswer.setOnClickListener { showAnswerSheet(null) }

        setVisibleAnimated(binding.buttonsModifyAnswer, animated = false, after = null)
        // a sent reply is no longer drafted: the reply bar (Cancel, Send) goes
        showBottomToolbar(false)
    }

    /**
     * sheetMode is set before the sheet is created, so onPause and onResume can rebuild it;
     * dismissing resets it to NONE. Without a context, nothing happens and the mode stays as it
     * was.
     */
    private fun showSheet(title: String, html: String, mode: SheetMode, pendingSheet: BottomSheet.State?) {
        val context = context ?: return
        viewModel.state.sheetMode = mode
        val sheet = bottomSheetFactory.create(
            HtmlContent(html, context, isScrollable = false),
            TitleHeader(title, context),
            state = pendingSheet,
            fullHeight = true
        )
        currentSheet = sheet
        sheet?.setOnDismissListener { viewModel.state.sheetMode = SheetMode.NONE }
    }

    fun showInstructorReply(pendingSheet: BottomSheet.State?) {
        val title = getString(R.string.assignments_instructor_reply)
        // The instructor text is built once on first use, so reopening shows the same grade and
        // comment.
        showSheet(title, instructorReplyText, SheetMode.INSTRUCTOR_REPLY, pendingSheet)
    }

    /**
     * Photo and video first dismiss the menu and start the capture in the dismissal's completion,
     * so the capture begins after the sheet has closed.
     */
    fun showCameraMenu(pendingSheet: BottomSheet.State?) {
        viewModel.state.sheetMode = SheetMode.CAMERA_MENU
        val factory = bottomSheetFactory
        val onPhoto = {
            currentSheet?.dismiss(completion = { openPhotoCamera() })
            Unit
        }
        val onVideo = {
            currentSheet?.dismiss(completion = { openVideoRecorder() })
            Unit
        }
        val onCancel = {
            currentSheet?.dismiss()
            Unit
        }
        val menuBinding = LayoutCameraMenuBinding.inflate(layoutInflater)
        menuBinding.buttonPhoto.setOnClickListener { onPhoto() }
        menuBinding.buttonVideo.setOnClickListener { onVideo() }
        menuBinding.buttonCancel.setOnClickListener { onCancel() }
        val sheet = factory.create(
            ViewContent(menuBinding.root),
            footer = null,
            background = ContextCompat.getDrawable(binding.root.context, android.R.color.transparent),
            topOffset = 0f,
            state = pendingSheet
        )
        currentSheet = sheet
        sheet?.setOnDismissListener {
            viewModel.state.sheetMode = SheetMode.NONE
            // After resetting sheetMode, the listener removes itself, so it runs only once.
            it.setOnDismissListener { }
        }
    }

    /**
     * A textbox answer is shown as HTML; a file answer is previewed in a web view kept in the view
     * model's state. Other input types, or a missing input type, show nothing.
     */
    fun showAnswerSheet(pendingSheet: BottomSheet.State?) {
        val inputType = viewModel.state.unitInfo?.unit?.assignment?.inputType ?: return
        when (inputType) {
            InputType.textbox -> {
                val title = getString(R.string.assignments_your_answer_title)

                val replyText = viewModel.state.unitInfo?.unit?.assignment?.answerText
                // An answer with no text shows an empty sheet body.
                val replyText2 = if (replyText != null) replyText.formatHtml() else ""

                showSheet(title, replyText2, SheetMode.YOUR_ANSWER, pendingSheet)
            }
            InputType.file -> {
                // Only a fresh opening passes the file URL; a restored sheet gets null and reuses
                // the web view kept in state.previewWebView.
                val fileUrl = if (pendingSheet == null)
                    viewModel.state.unitInfo?.unit?.assignment?.answerFile?.url
                else null

                val showFileSheet = {
                    val context = context
                    if (context != null) {
                        // made on the first preview, then kept with the page's state
                        val webView = viewModel.state.previewWebView ?: WebView(context).also { viewModel.state.previewWebView = it }
                        if (webView != null) {
                            webViewConfigurator.configure(
                                webView,
                                WebViewOptions(zoomEnabled = false, domStorageEnabled = true, loadWithOverviewMode = true),
                                {},
                                {}
                            )
                            sheetContent = YourReplySheetContent(
                                context,
                                webView,
                                fileUrl,
                                maxHeight = (binding.root.height * 0.9).roundToInt()
                            )

                            viewModel.state.sheetMode = SheetMode.YOUR_ANSWER

                            val sheet = bottomSheetFactory.create(
                                sheetContent!!,
                                topOffset = 0f,
                                state = pendingSheet,
                                fullHeight = true
                            )
                            currentSheet = sheet
                            sheet?.setOnDismissListener { viewModel.state.sheetMode = SheetMode.NONE }
                        }
                    }
                }

                if (pendingSheet != null) {
                    // A restored sheet waits for the next pre-draw, so binding.root.height, used
                    // for maxHeight, comes from a laid-out view.
                    binding.root.doOnPreDraw { showFileSheet() }
                } else {
                    showFileSheet()
                }
            }
            else -> {}
        }
    }

    /**
     * Without camera permissions, it requests them or shows the denial. The capturer is replaced
     * only when the media type changes, so repeated photos reuse it.
     */
    fun openPhotoCamera() {
        if (!viewModel.capturer.hasPermissions()) {
            checkCameraPermissions()
            return
        }
        val type = CameraCapture.MediaType.PHOTO
        if (viewModel.state.mediaType != type) {
            viewModel.capturer = viewModel.capturerFactory.create(type)
            viewModel.state.mediaType = type
        }
        viewModel.startCapture()
    }

    /**
     * The video counterpart of openPhotoCamera, with the same permission check and capturer reuse.
     */
    fun openVideoRecorder() {
        if (!viewModel.capturer.hasPermissions()) {
            checkCameraPermissions()
            return
        }
        val type = CameraCapture.MediaType.VIDEO
        if (viewModel.state.mediaType != type) {
            viewModel.capturer = viewModel.capturerFactory.create(type)
            viewModel.state.mediaType = type
        }
        viewModel.startCapture()
    }

    fun getCancelButton(): Button? {
        // Any failure in reaching the toolbar, including its inflation, gives null, so every
        // caller uses safe calls.
        return try { bottomToolbar.buttonCancel } catch (e: Throwable) { null }
    }

    fun getReplyButton(): Button? {
        return try { bottomToolbar.buttonReply } catch (e: Throwable) { null }
    }

    fun getLoadingIndicator(): AppCompatImageView? {
        return try { bottomToolbar.loadingIndicatorView } catch (e: Throwable) { null }
    }

    /**
     * Sets the labels and click handlers of the toolbar's Cancel and Reply buttons, which feed
     * cancelSubject and replySubject. If a string lookup fails, the label is set to null.
     */
    override fun refresh() {
        // Wire up base button handlers and default appearance
        getCancelButton()?.apply {
            text = try { getString(R.string.assignments_cancel_button) } catch (e: Throwable) { null }
            setOnClickListener { cancelSubject.onNext(Unit) }
        }
        getReplyButton()?.apply {
            text = try { getString(R.string.assignments_reply_button) } catch (e: Throwable) { null }
            setOnClickListener { replySubject.onNext(Unit) }
        }
        // Initialize visibility/state from current UI state
        setBottomButtons(viewModel.state.answerType)
    }

    /**
     * NONE hides the toolbar, and FILE or CAMERA show it only for a pending or failed reply; for
     * example, a completed reply with a file answer keeps it hidden. Every other type shows it.
     */
    private fun setBottomButtons(answerType: AssignmentViewModel.AnswerType) {
        when (answerType) {
            AssignmentViewModel.AnswerType.NONE -> showBottomToolbar(false)
            AssignmentViewModel.AnswerType.FILE,
            AssignmentViewModel.AnswerType.CAMERA -> showBottomToolbar(isPending || isFailed)
            else -> showBottomToolbar(true)
        }
    }

    /**
     * With no toolbar host, nothing is shown or hidden.
     */
    private fun showBottomToolbar(show: Boolean) {
        if (show) {
            bottomToolbarHost()?.show(bottomToolbar.root)
        } else {
            bottomToolbarHost()?.hide()
        }
    }

    /** Runs once the page's streams are bound: sets up the bottom buttons for the current state; a graded reply shows its status. */
    override fun onViewsBound() {
        // Each recording result replaces the draft's recording; clearRecording sets it back to no
        // file.
        disposables.add(recordingSubject.subscribe { viewModel.draftState.recording = it })
        refresh()
        // A completed reply shows the completed text, and a failed one shows the failed text.
        if (isCompleted || isFailed) setCompletedStatus(isCompleted)
    }

    /** The reply's view model, as the recorder and sheet callbacks of this folder name it. */
    val replyViewModel: AssignmentViewModel
        get() = viewModel

    /** The recorder's recordings as they start, reach their minimum length and complete. */
    val recordingSubject = PublishSubject.create<AssignmentViewModel.RecordingResult>()

    /** Signals that the reply was reset. */
    val resetSubject = PublishSubject.create<Unit>()

    /**
     * Created with the fragment itself when the fragment is constructed.
     */
    val permissionChecker = PermissionChecker(this)

    /**
     * Wraps the launcher registered at creation; its answers come back through
     * permissionResultSubject.
     */
    val permissionRequester by lazy { PermissionRequester(permissionLauncher) }

    /**
     * Renamed on the JVM because the property's default getter name, getReplyButton, would clash
     * with the function of that name.
     */
    @get:JvmName("replyButtonOrNull")
    val replyButton: Button?
        get() = getReplyButton()

    /** Drops the recording from the draft and from the recorder. */
    fun clearRecording() {
        viewModel.draftState.recording = AssignmentViewModel.RecordingResult(null, false)
        // Also deletes the recording from the recorder, so the draft and the recorder agree.
        binding.recorderView.deleteRecording()
    }

    /** Drops the draft; the page goes back to choosing an answer type. */
    fun resetFlow() = viewModel.onCancel(answerStatus)
    companion object {
        /** The page of an assignment unit; the info is set when the page is first set up. */
        fun newInstance(info: AssignmentViewModel.AssignmentInfo): AssignmentFragment =
            AssignmentFragment().also { fragment -> fragment.setup = { fragment.viewModel.state.unitInfo = info } }
    }

    /**
     * Marks that the reply was asked to be loaded again: the merged callbacks set them (CallbackAdapter kind 7,
     * MultiCallback kind 13, MultiCallback2 kind 9), one flag each; the page itself reloads through [refresh].
     */
    @JvmField
    var pendingRefresh = false

    @JvmField
    var needsRefresh = false

    @JvmField
    var reloadRequested = false

    /** The navigator that the page's back click (the merged click steps' kind 4) goes through. */
    val router: FragmentNavigator
        get() = settings
}
