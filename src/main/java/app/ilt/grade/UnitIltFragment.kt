/*
 * Hosts the session list of an instructor-led unit. Adapter events go to small handler objects,
 * while register clicks and reload requests are merged into one pipeline that yields the session
 * list, errors and the loading state. Linked sessions open in a bottom sheet whose state is kept
 * in the view model's state across onPause and onResume. refresh sets the unit view's toolbar
 * button from the course's completion and the session status.
 */
package app.ilt.grade

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogBuilder
import app.ilt.grade.UnitSessionsViewModel.ErrorType
import io.reactivex.rxjava3.kotlin.addTo
import app.rx2.SharedStream
import app.rx2.share
import app.rx2.toSharedStream
import app.timer.UnitFragment
import app.ui.BottomSheet
import app.ui.DialogHost
import app.util2.Logger2
import com.ixnolor.android.application.R
import binding.FragmentUnitIltBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import course.model.CompletionStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Fragment that shows lists and/or metadata of ILT Sessions.
 */
class UnitIltFragment : UnitFragment(R.layout.fragment_unit_ilt),
        KoinComponent {

    companion object {
        /** The session list of an instructor-led unit; [info] becomes the view model's unit info. */
        fun newInstance(info: UnitSessionsViewModel.UnitInfo): UnitIltFragment =
            UnitIltFragment().apply {
                // The info reaches the view model only when the base class invokes onUnitReady,
                // and the cast expects the state passed there to be the UnitSessionsViewModel.
                onUnitReady = { state -> (state as UnitSessionsViewModel).state.unitInfo = info }
            }
    }

    /**
     * Holds the most recent sheet from showSessionDialog; back presses and onPause read it, and
     * each new dialog replaces it.
     */
    var sheet: BottomSheet? = null

    val binding: FragmentUnitIltBinding by FragmentViewBindingDelegate(this, FragmentUnitIltBinding::bind)

    private val viewModel: UnitSessionsViewModel by viewModel()

    val adapter = IltSessionAdapter(this)

    val logger2: Logger2 by inject()

    val sheetFactory: BottomSheet.BottomSheetFactory by inject()

    val infoDialog: DialogHost by inject()

    /**
     * Each Unit pushed here triggers one unitState.reload() through updates. Because this is a
     * BehaviorSubject, it replays the latest push to a late subscriber.
     */
    val updateSubject = BehaviorSubject.create<Unit>()
    val updates: Observable<Unit> = updateSubject.hide()

    override val unitState: UnitSessionsViewModel get() = viewModel

    val selectedSession: IltSession?
        get() = unitState.state.unitInfo?.registeredSession

    val sessionState: SessionStatus?
        get() = unitState.state.unitInfo?.status

    override fun onBackPressed(): Boolean {
        // A showing sheet takes the back press and the event is consumed; otherwise the base class
        // decides.
        if (sheet?.isShowing() == true) {
            sheet?.tryDismiss()
            return true
        }
        return super.onBackPressed()
    }

    fun showSessionDialog(status: SessionStatus, title: String, content: List<IltSession>, sheetState: BottomSheet.BottomSheetState?) {
        val ctx = context ?: return

        val args = SessionDialogArgs(status, title, content, ctx)

        // Statuses other than join and register get an empty button label.
        val buttonName = when (status) {
            is SessionStatus.JoinStatus -> ctx.getString(R.string.ilt_unregister)
            is SessionStatus.RegisterStatus -> ctx.getString(R.string.ilt_register)
            else -> ""
        }
        // The button sends the registered session on as a click on no row (no row's button turns into a loader, the row's
        // own is hidden): the learner leaves it (SessionActionMapper).
        val dialog = DialogBuilder(buttonName, ctx) {
            selectedSession?.let { session -> adapter.registerSubject.onNext(RecyclerView.NO_POSITION to session) }
        }

        // Only the top padding is replaced with the small vertical margin; left, right and bottom
        // keep their current values.
        val padding = ctx.resources.getDimension(R.dimen.vertical_margin_small).toInt()

        dialog.contentView.run {
            setPadding(paddingLeft, padding, paddingRight, paddingBottom)
        }

        // A non-null sheetState lets onResume reopen the sheet in the state it had at pause.
        sheet = sheetFactory.create(dialog, args, state = sheetState)
    }

    /**
     * Opens the dialog of the session the user is registered in, if there is one.
     */
    fun showRegisteredSession() {
        // Nothing opens without a status, a registered session, or that session's multisession
        // name and linked sessions.
        val status = sessionState ?: return
        val title = selectedSession?.multisessionName ?: return
        val content = selectedSession?.linkedSessions ?: return

        showSessionDialog(status, title, content, null)
    }

    override fun refresh() {
        val unit = unitState.course ?: return
        val view = findUnitView() ?: return
        // A completed unit gets the continue button. Otherwise the button reads unregister and
        // opens the registered session; it is enabled and shown only in join status, so register
        // status hides it.
        if (unit.completionStatus == CompletionStatus.completed) {
            view.clearAlternativeToolbar()
            // the bar's own button of a completed unit: it leaves the unit
            view.showContinueButton()
        } else {
            val show = sessionState is SessionStatus.JoinStatus

            view.run {
                setButtonTextRes(R.string.ilt_unregister)
                button.setOnClickListener { showRegisteredSession() }
                button.isEnabled = show
                button.visibility = if (!show) View.GONE else View.VISIBLE
            }

        }
    }

    override fun onResume() {
        super.onResume()

        val sheetState = unitState.state.sheetState
        // The sheet is reopened only if it was expanded at pause. The saved state is cleared even
        // when data is missing, so a later resume does not reopen it.
        if (sheetState?.expanded == true) {
            val status = sessionState

            val title = selectedSession?.multisessionName
            val content = selectedSession?.linkedSessions

            if (status != null && title != null && content != null) {
                showSessionDialog(status, title, content, unitState.state.sheetState)
            }

            unitState.state.sheetState = null
        }
        onUnitResumed()
    }

    override fun onPause() {
        // With no sheet created, the stored state is null and onResume reopens nothing.
        unitState.state.sheetState = sheet?.getCurrentState()

        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding and ViewHolders
        initViews(view)
        binding.recyclerViewIlt.run {
            if (context != null) {
                layoutManager = LinearLayoutManager(context)
                adapter = this@UnitIltFragment.adapter
            }
        }

        // Actions -- Adapter Events

        share(adapter.joinWebinarEvents).subscribe(SessionJoinClickHandler(this))
                .addTo(disposables)

        share(adapter.addToCalendarEvents).subscribe(CalendarEventInserter(this))
                .addTo(disposables)

        share(adapter.showGradeSheetEvents).subscribe(GradeSheetOpener(this))
                .addTo(disposables)


        // Reduces register events to the clicked session and drops the adapter position.
        val sharedSessions = share(adapter.registerEvents).map(SessionItemExtractor())
        // flatMap runs every reload that a push asks for and does not cancel an earlier one.
        val sharedActions = share(updates.flatMap { unitState.reload() })

        // Turns session clicks and refresh requests into the sessions list, errors and loading state
        val unitState = this.unitState
        // handleResult fills this subject for each result, and a new subscriber receives the
        // latest error.
        val errors = BehaviorSubject.create<ErrorType>()
        // Session clicks go through the action processor; its results and the reloads' may each
        // push an error, and each yields the session list.
        val results = SharedStream.merge(
                unitState.actionProcessor.bindTrigger(sharedSessions.map(SessionActionMapper)),
                sharedActions
        )
        // Seeding with the cached sessions, or an empty list without unit info, lets the list
        // render before any click or reload result arrives.
        val sessions = results
                .map { result -> unitState.handleResult(result, errors) }
                .startWithItem(unitState.state.unitInfo?.sessions ?: emptyList())
        // The same cached list is the initial value of the shared sessions stream, and isLoading
        // comes straight from the action processor.
        val output = UnitSessionsViewModel.Output(
                toSharedStream(sessions, unitState.state.unitInfo?.sessions ?: emptyList()),
                share(errors),
                unitState.actionProcessor.isLoading
        )

        output.errors.subscribe(ErrorHandler(this))
                .addTo(disposables)

        output.sessions.subscribe(SessionListUpdater(this))
                .addTo(disposables)

        // switchMap drops the previous click's loading watch when another register event arrives.
        // After clicking row 2 and then row 5, this stream resets only row 5's button.
        share(adapter.registerEvents)
                .switchMap(DebouncedClickMapper(this, output))
                .subscribe()
                .addTo(disposables)
    }
}
