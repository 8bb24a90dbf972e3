/*
 * Drives an optional content view, retry view and SwipeRefreshLayout from reactive streams.
 * Construction wires the retry button to RetrySubjectNotifier, which emits on retrySubject, and
 * viewModel merges those clicks with swipe gestures into one trigger stream. bindRetryState
 * combines the caller's refresh, count, emptiness and error streams and passes every combination
 * to RetryRefreshCallback. That callback reads and writes currentRetryId, retryStates, refreshing
 * and refreshListener to choose the visible view and the spinner state.
 */
package app.html

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.rx2.SharedObservables
import app.rx2.SharedStream
import app.util.optional.Nullable
import app.util4.AppUtils
import com.jakewharton.rxbinding4.swiperefreshlayout.refreshes
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.core.component.KoinComponent
import views.StateView
import java.lang.ref.WeakReference

/**
 * This class abstracts the refresh + retry listeners away from views.
 *
 * `viewModel`: refresh + retry click events merge
 */

class SwipeRefreshRetryController(
    @JvmField var contentView: StateView? = null,
    @JvmField var retryView: StateView? = null,
    @JvmField var refreshLayout: SwipeRefreshLayout? = null,
    private val defaultRetryLiteral: String,
    private val disposable: CompositeDisposable
) : KoinComponent {

    // event that listens to retries
    val retrySubject = PublishSubject.create<Unit>()

    // load ids mapped to whether their content has been shown
    val retryStates: MutableMap<Int, Boolean> = mutableMapOf(1 to false)
    /**
     * Key into retryStates; it is replaced by peekHeight on every refreshStream emission once
     * bindRetryState has run.
     */
    var currentRetryId: Int = 1

    // event that listens to both refresh and retry events
    val viewModel by lazy {
        val streamFactory = SharedStream.Companion

        // Being lazy, this reads refreshLayout at first access. Without a layout at that moment
        // the refresh side emits Unit once, and a layout assigned later is not observed.
        val refresh: SharedStream<Unit> =
            refreshLayout?.let {
                SharedObservables.share(
                    it.refreshes()
                )
            } ?: streamFactory.just(
                Unit
            )

        val retryClick =
            SharedObservables.share(retrySubject)

        streamFactory.merge(
            refresh,
            retryClick
        )
    }

    var refreshListener: ((
            SheetBehaviorState,
            Int,
            Boolean,
            Throwable?) -> Unit)? = null

    /**
     * While this is true, the callback treats the load id as 0; the callback sets it back to false
     * after every combination.
     */
    var refreshing: Boolean = false

    init {
        // Only a retryView passed to the constructor gets this title and action; one assigned
        // afterwards does not.
        retryView?.setButtonTitle(defaultRetryLiteral)
        retryView?.setButtonAction(RetrySubjectNotifier(this))
    }

    /**
     * Combines the streams to toggle the retry and content views and the refresh indicator.
     */
    fun bindRetryState(
        refreshStream: SharedStream<SheetBehaviorState>,
        requestCount: SharedStream<Int>,
        isContentEmpty: SharedStream<Boolean>?,
        errorStream: SharedStream<Nullable<Throwable>>?
    ) {
        val isContentEmpty2: SharedStream<Boolean> = isContentEmpty
            ?: SharedStream(
                Observable.just(
                    false
                ),
                AppUtils.secondaryInstance
            )

        val errorStream2 =
            errorStream
                ?: SharedStream(
                    Observable.just(Nullable<Throwable>(null)),
                    AppUtils.secondaryInstance
                )

        val ref = WeakReference(this)

        // map stream to save current fetch id
        val currentRefreshStream = refreshStream.doOnNext {
            currentRetryId = it.peekHeight
        }

        // combineLatest emits only after every source has emitted once, so this empty starting
        // value lets results appear before any error arrives.
        val errorStream3: SharedStream<Nullable<Throwable>> =
            errorStream2.startWith(Nullable(null))

        val callback = RetryRefreshCallback(
            ref,
            this
        )

        // Each emission calls the callback with the latest four values, and the content-empty flag
        // fills the callback's Boolean parameter. The subscription joins the supplied
        // CompositeDisposable, so disposing that stops updates.
        Flowable.combineLatest(
            currentRefreshStream.toFlowable(BackpressureStrategy.LATEST),
            requestCount.source,
            isContentEmpty2.source,
            errorStream3.source,
            Function4 { refreshParams: SheetBehaviorState, loadId: Int, contentEmpty: Boolean, error: Nullable<Throwable> ->
                callback(refreshParams, loadId, contentEmpty, error)
            }
        )
            .replay(1)
            .refCount()
            .subscribe()
            .addTo(disposable)
    }

    fun stopRefreshing() {
        refreshLayout?.setRefreshing(false)
    }

    /**
     * Here isSkipCollapsed equals triggeredByUser. So for a user-triggered refresh with a true
     * Boolean value, the callback keeps the spinner on even when the load id is, say, 5.
     */
    data class DefaultRefreshParams(var reload: Boolean, var triggeredByUser: Boolean) : SheetBehaviorState(
        reload,
        triggeredByUser
    ) {
        override val isSkipCollapsed: Boolean
            get() = triggeredByUser
    }
}
