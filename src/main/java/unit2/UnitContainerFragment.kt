package unit2

import android.os.Bundle
import android.view.View
import app.rx2.addTo
import app.timer.UnitFragment.LifecycleEvent
import app.ui2.BaseFragment
import app.unit.resolve.UnitContentResolver
import app.util2.Tracker
import com.ixnolor.android.application.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One page of the unit player: downloads its unit (UnitContainerViewModel's phases) and shows the
 * unit's content fragment, passing the pager's preload/display/suspend/destroy on to it.
 */
class UnitContainerFragment : BaseFragment(R.layout.fragment_unit_container) {

    val viewModel: UnitContainerViewModel by viewModel()

    val tracker: Lazy<Tracker> = inject()

    private val resolver: UnitContentResolver by inject()

    /** Set by the pager adapter; fills the page state once the view model can be reached. */
    var pendingSetup: (() -> Unit)? = null

    /** What happened to the page, for whoever follows it. */
    val events: PublishSubject<UnitFragmentEvent> = PublishSubject.create()

    fun unitViewModel() = viewModel

    /** Shows or hides the page's progress while its unit loads. */
    fun showLoading(show: Boolean) {
        view?.findViewById<View>(R.id.unit_progress)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Shows or hides the page's progress while an answer is sent. */
    fun showSubmitting(show: Boolean) = showLoading(show)

    /** Shows or hides the unit's content. */
    fun showContent(show: Boolean) {
        view?.findViewById<View>(R.id.unit_content)?.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /** Reloads the unit's content. */
    fun refreshContent() {
        content()?.refresh()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        pendingSetup?.invoke()
        pendingSetup = null
        pendingMode?.let { viewModel.mode = it }
        pendingMode = null

        viewModel.refreshStateFlow.bindTrigger(viewModel.refreshRelay)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { phase -> showPhase(phase) }
            .addTo(disposables)
    }

    private fun showPhase(phase: UnitContainerPhase) {
        viewModel.state.phase = phase
        val content = when (phase) {
            is FinishedPhase -> resolver.resolve(viewModel.state.course ?: return, phase.unit, phase.unitDownloadStatus)
            is NoAccessPhase -> resolver.statusError(phase.accessStatus)
            is ErrorPhase -> resolver.downloadError()
            else -> return
        }
        content.position = viewModel.state.position
        // the page's host is the unit it shows: as stored once downloaded, else the player's unit
        val unit = (phase as? FinishedPhase)?.unit ?: viewModel.state.unit
        val ready = content.onUnitReady
        content.onUnitReady = { state ->
            ready?.invoke(state)
            state.host = unit
        }
        childFragmentManager.beginTransaction().replace(R.id.unit_content, content).commit()
        // The new content starts in the page's current mode.
        when (viewModel.mode) {
            2 -> content.recordLifecycleEvent(LifecycleEvent.DISPLAY)
            3 -> content.recordLifecycleEvent(LifecycleEvent.PRELOAD)
        }
    }

    private fun content() = childFragmentManager.findFragmentById(R.id.unit_content) as? app.timer.UnitFragment

    /** Runs [event] on the content now, or once its view exists. */
    private fun forward(event: LifecycleEvent) {
        val content = content() ?: return
        if (content.view == null) {
            content.recordLifecycleEvent(event)
            return
        }
        when (event) {
            LifecycleEvent.PRELOAD -> content.onPreload()
            LifecycleEvent.DISPLAY -> content.onDisplay()
            LifecycleEvent.SUSPEND -> content.onSuspend()
            LifecycleEvent.DESTROY -> content.onDestroying()
        }
    }

    /** The mode the pager gave the page before it was attached (its view model can't be reached yet). */
    private var pendingMode: Int? = null

    /** Puts the page in [mode] and tells its content [event]; before the page is attached, only keeps the mode. */
    private fun enter(mode: Int, event: LifecycleEvent) {
        if (!isAdded) {
            pendingMode = mode
            return
        }
        viewModel.mode = mode
        forward(event)
    }

    fun prepareUnit() = enter(3, LifecycleEvent.PRELOAD)

    fun displayUnit() = enter(2, LifecycleEvent.DISPLAY)

    fun suspendUnit() = enter(3, LifecycleEvent.SUSPEND)

    fun destroyUnit() = enter(4, LifecycleEvent.DESTROY)
}
