package app.reply

import app.auth2.TestRepository
import app.discussion.ui.DiscussionPostState
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.rx2.SharedStream
import app.rx2.shareStartingWith as startingWith
import app.transfer.TransferService
import io.reactivex.rxjava3.core.Observable

/** The repository the edit screen sends its replies through. */
internal val TransferService.client: TestRepository get() = useCase

/** Posts [reply] to its post; the answer says whether the server took it. */
internal fun TestRepository.send(reply: DiscussionPostState): Observable<Boolean> = submitQuestionResult(reply)

/** A sent reply's answer as the edit screen's save result: success, and no new topic id. */
@Suppress("UnusedReceiverParameter")
internal fun TransferService.onLoadingPosts(sent: Boolean): Pair<Boolean, Int?> = Pair(sent, null)

/** Counts the send in [counter] while it runs. */
internal fun <T : Any> Observable<T>.trackLoading(counter: CounterObservable): Observable<T> = counter.track(this)

/** A failed send goes to [reporter]. */
internal fun <T : Any> Observable<T>.mapErrors(reporter: ErrorSubject): Observable<T> = reporter.track(this)

/** Shared, starting with [initial] until the send answers. */
internal fun <T : Any> Observable<T>.shareStartingWith(initial: T): SharedStream<T> = startingWith(initial)
