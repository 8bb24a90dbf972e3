package app.discussion

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import app.discussion.ui.DiscussionPostState
import app.mapping.CallbackDispatcher
import app.screen.factories.DiscussionRecipientsFactory
import app.screen.factories.Route
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.threading.Visibility
import app.upload.api.UploadedFile
import app.util.optional.Nullable
import enums.SourceType
import enums.sourceKind
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.lang.ref.WeakReference
import messages.MessageBody
import navigation.BaseFragmentDescriptor

/**
 * Sends what the edit screen holds: an edited topic or post, a reply to a post, or a new topic.
 * The answer is the success and the id of the edited post, the post replied to or the new topic; the send is counted by [activityIndicator]
 * and its failure reported to [errorTracker].
 */
class SendHandler(
    private val viewModel: DiscussionRepliesViewModel,
    private val activityIndicator: CounterObservable,
    private val errorTracker: ErrorSubject
) : (Triple<String, String, List<UploadedFile>>) -> Observable<Pair<Boolean, Int?>> {
    override fun invoke(message: Triple<String, String, List<UploadedFile>>): Observable<Pair<Boolean, Int?>> {
        val (subject, body, attachments) = message
        val state = viewModel.state
        val useCase = viewModel.useCase
        val post = state.discussion
        val replyTo = state.replyTo
        val topic = TopicDraft(subject, body, state.visibility, attachments.firstOrNull()?.id, state.audience?.uniqueKey)
        val request: Observable<Pair<Boolean, Int?>> = when {
            post != null && post.sourceKind == SourceType.TOPIC ->
                useCase.saveAnswer(post.id, topic).map(sentAbout(viewModel, 5))
            post != null ->
                useCase.saveQuestionResult(post.id, DiscussionPostState(state.topicId ?: 0, post, topic)).map(sentAbout(viewModel, 5))
            replyTo != null ->
                useCase.submitQuestionResult(DiscussionPostState(state.topicId ?: 0, replyTo.id, MessageBody(body, attachments)))
                    .map(sentAbout(replyTo, 6))
            else -> useCase.submitAnswer(topic).map { Pair<Boolean, Int?>(it.first, it.second) }
        }
        return errorTracker.track(activityIndicator.track(request))
    }
}

/** A send's success with the id of the post it was about: the edited post (CallbackDispatcher 5) or the one replied to (6). */
@Suppress("UNCHECKED_CAST")
private fun sentAbout(target: Any, kind: Int) = CallbackDispatcher(target, kind) as Function<Boolean, Pair<Boolean, Int?>>

/** Keeps whether a send is running. */
class LoadingStateHandler(private val viewModel: DiscussionRepliesViewModel) : (Boolean) -> Unit {
    override fun invoke(isSending: Boolean) {
        viewModel.state.isSending = isSending
    }
}

/** A picked audience (everyone or private) becomes the topic's visibility. */
class VisibilityMapper(private val viewModel: DiscussionRepliesViewModel) : (Visibility) -> Unit {
    override fun invoke(visibility: Visibility) {
        viewModel.state.visibility = visibility
    }
}

/** Asking for a chosen audience makes the topic's visibility the audience and opens the audience picker. */
class AudienceRequestHandler(private val viewModel: DiscussionRepliesViewModel) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        viewModel.state.visibility = Visibility.audience
        viewModel.navigator.navigateTo(BaseFragmentDescriptor(Route.DISCUSSION_RECIPIENTS, DiscussionRecipientsFactory))
    }
}

/** The clear button sets the topic back to everyone. */
class ClearAudienceMapper(private val viewModel: DiscussionRepliesViewModel) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        viewModel.state.visibility = Visibility.`public`
    }
}

/** Whether the recipient (rather than the general audience) is shown: any visibility but everyone. */
class RecipientMapper(private val viewModel: DiscussionRepliesViewModel) : (Unit) -> Boolean {
    override fun invoke(it: Unit): Boolean = viewModel.state.visibility != Visibility.`public`
}

/** Saves the screen's flags of the view model, while it lives. */
class StateProvider(private val viewModel: WeakReference<DiscussionRepliesViewModel>) : SavedStateRegistry.SavedStateProvider {
    override fun saveState(): Bundle = viewModel.get()?.savedState() ?: Bundle()
}

/** The error of a failed send. */
object ErrorMapper : (Nullable<*>) -> Throwable {
    override fun invoke(error: Nullable<*>): Throwable = error.value as Throwable
}
