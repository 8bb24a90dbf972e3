package app.course.sharedfiles

import app.html.SheetBehaviorState
import app.html.SwipeRefreshRetryController
import app.rx2.SharedStream
import app.util.optional.Nullable
import app.util4.AppUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.Subject

// The shared files tab's names for its steps and for what its helpers already have.

/** Loads the files for each refresh (tracked by the tab's activity indicator and error tracker). */
internal typealias FilesLoader = RefreshFilesFunction

/** A tapped file opens in the file viewer. */
internal typealias AdapterEventHandler = OpenFileFunction

/** The taps on the adapter's files. */
internal val SharedFilesAdapter.events: Subject<SharedFilesViewModel.SharedFileAndIndex> get() = selections

/** How the stream shares its values (its delivery settings), for streams made from it. */
internal val <T : Any> SharedStream<T>.sharingStrategy: AppUtils get() = scheduler

/** [source] shared with these settings. */
internal fun <T : Any> AppUtils.share(source: Observable<T>): SharedStream<T> = SharedStream(source, this)

/** The retry taps and pull-to-refresh gestures. */
internal fun SwipeRefreshRetryController.retries(): SharedStream<Unit> = viewModel

/** Shows the refresh, empty and error states from the refreshes, the file counts, the loading state and the errors. */
internal fun SwipeRefreshRetryController.bind(
    refreshes: Observable<out SheetBehaviorState>,
    counts: SharedStream<Int>,
    loading: SharedStream<Boolean>,
    errors: SharedStream<Throwable>
) = bindRetryState(SharedStream(refreshes.map<SheetBehaviorState> { it }), counts, loading, SharedStream(errors.map { Nullable(it) }))

/** Pushes [value] to the subject's observers. */
internal fun <T : Any> Subject<T>.b(value: T) = onNext(value)
