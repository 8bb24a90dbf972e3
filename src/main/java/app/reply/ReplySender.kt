/*
 * Sends a reply through the transfer service's client and maps each result with onLoadingPosts. It
 * then passes the stream through trackLoading with the loading counter and mapErrors with the
 * reporter. Finally it shares the stream, starting from a (false, null) pair.
 */
package app.reply

import app.discussion.ui.DiscussionPostState
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.transfer.TransferService

internal class ReplySender(
    private val repository: TransferService,
    private val loadingCounter: CounterObservable,
    private val reporter: ErrorSubject
) :
    (DiscussionPostState) -> Any {
    override fun invoke(replyToSend: DiscussionPostState): Any {
        return repository.client.send(replyToSend).map { repository.onLoadingPosts(it) }
            .trackLoading(loadingCounter)
            .mapErrors(reporter)
            .shareStartingWith(Pair(false, null))
    }
}
