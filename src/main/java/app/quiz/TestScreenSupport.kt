package app.quiz

import app.auth2.ContentRepository
import app.auth2.InitiateTestResult
import app.feedback.FeedbackContent
import app.question.view.QuestionView
import app.quiz.feedback.QuestionHostFragment
import app.ui.Banner
import app.ui.BottomSheet
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop
import app.ui.DialogHost
import app.ui2.TaskViewModel
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import course.model.AnswerSet
import course.model.Attachment
import course.model.ContentType
import course.model.Course
import io.reactivex.rxjava3.core.Observable
import java.util.UUID

/** Starts the test on the server: the test's attachment within the course. */
fun ContentRepository.initiateTest(test: Attachment, courseId: Int): Observable<InitiateTestResult> =
    getContentByType(test, courseId)

/** The unit's content type (test or survey). */
val Course.type: ContentType?
    get() = declaredType

/** Runs the task on each trigger and gives its results. */
fun <I : Any, O : Any> TaskViewModel.Task<I, O>.load(trigger: Observable<I>): Observable<O> = connect(trigger)

/** Runs the task on each trigger and gives its results. */
fun <I : Any, O : Any> TaskViewModel.Task<I, O>.submit(trigger: Observable<I>): Observable<O> = connect(trigger)

/** Whether the task is running. */
val TaskViewModel.Task<*, *>.progress: Observable<Boolean>
    get() = isLoading

/** The page's answer holder. */
val QuestionView.answerView: QuestionHostFragment
    get() = answerState

/** True while the page holds no usable answer (what the pages' isAnswerMissing() reports). */
fun QuestionHostFragment.isEmpty(): Boolean = isAnswerMissing()

/** The answer as the page holds it now. */
fun QuestionHostFragment.buildAnswer(): AnswerSet? = getQuestion()

fun QuestionSubmitButton.setState(state: QuestionSubmitButton.ButtonState) {
    this.state = state
}

/** Shows a message dialog; each action's tag reaches the action listener. */
fun DialogHost.show(
    message: String,
    title: String?,
    tag: String = UUID.randomUUID().toString(),
    actions: List<DialogHost.ActionDialog.DialogAction>? = null
): DialogHost.ActionDialog? =
    if (actions == null) createDialog(message, title, false, tag)
    else createDialog(message, title, false, tag, null, actions)

/** Shows the dialog that explains the error. */
fun DialogHost.showError(error: Throwable) {
    createErrorDialog(error)
}

/** Calls the listener with the tag of each chosen dialog action. */
fun DialogHost.setOnActionListener(listener: (String) -> Unit) {
    onAction { _, action -> listener(action.id) }
}

/**
 * Creates the feedback sheet: [title] is its header, [initialState] restores a sheet that was
 * open, and [isInterceptTablet] lets a tap beside the sheet close it.
 */
fun BottomSheet.BottomSheetFactory.create(
    content: BottomSheet.BottomSheetContent,
    title: BottomSheet.BottomSheetLifecycle? = null,
    initialState: BottomSheet.BottomSheetState? = null,
    isInterceptTablet: Boolean = false
): BottomSheet = create(
    content,
    lifecycle = title,
    headlineModel = if (content is FeedbackContent && !content.closable) null else BottomSheet.IconResource(R.drawable.ic_clear),
    state = initialState,
    dismissable = isInterceptTablet
)

/** A banner that stays until it is dismissed, unless [isCancelable] lets it go by itself. */
fun Banner.BannerFactory.create(message: CharSequence, icon: Int?, isCancelable: Boolean): Banner? =
    create(message, icon, ignoreResults = if (isCancelable) 5L else null)

fun ToolbarTop.setTitle(title: String?) {
    this.title = title
}

/** What the question shows when it is answered wrongly: its description. */
val course.model.Unit.feedback: String?
    get() = description()

/** Grades [answer] to [question]; true when it is right. */
fun app.download.DownloadStarter.check(answer: AnswerSet, question: course.model.Unit, kind: app.download.DownloadKind): Observable<Boolean> =
    startDownload(question, kind, answer)
