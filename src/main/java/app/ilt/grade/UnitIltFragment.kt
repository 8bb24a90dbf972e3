package app.ilt.grade

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.DialogBuilder
import app.ilt.grade.UnitSessionsViewModel.ErrorType
import app.rx.addTo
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
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Fragment that shows lists and/or metadata of ILT Sessions.
 */
class UnitIltFragment : UnitFragment(R.layout.fragment_unit_ilt),
        KoinComponent {

    companion object

    /**
     * Holds the last sheet opened by showSessionDialog, so back presses and onPause can reach it.
     */
    var sheet: BottomSheet? = null

    val binding: FragmentUnitIltBinding by FragmentViewBindingDelegate(this, FragmentUnitIltBinding::bind)

    private val viewModel: UnitSessionsViewModel by viewModel()

    val adapter = IltSessionAdapter(this)

    val logger2: Logger2 by inject()

    private val sheetFactory: BottomSheet.Factory by inject()

    val infoDialog: DialogHost by inject()

    /**
     * A BehaviorSubject replays the latest request to a new subscriber. Each emission on updates
     * triggers one reload of the unit state.
     */
    val updateSubject = BehaviorSubject.create<Unit>()
    val updates: Observable<Unit> = updateSubject.hide()

    override fun getUnitState(): UnitSessionsViewModel = viewModel

    val selectedSession: IltSession?
        get() = getUnitState().state.unitInfo?.registeredSession

    val sessionState: SessionStatus?
        get() = getUnitState().state.unitInfo?.status

    /**
     * A visible sheet takes the back press by dismissing itself. Otherwise the parent handles it.
     */
    override fun onBackPressed(): Boolean {
        if (sheet?.isShowing == true) {
            sheet?.tryDismiss()
            return true
        }
        return super.onBackPressed()
    }

    fun showSessionDialog(status: SessionStatus, title: String, content: String, sheetState: BottomSheet.State?) {
        // A detached fragment has no context, so no dialog is shown.
        val ctx = context ?: return

        val args = SessionDialogArgs(status, title, content, ctx)

        // Only join and register statuses carry a button label. Any other status gets an empty
        // one.
        val buttonName = when (status) {
            is SessionStatus.JoinStatus -> status.buttonText
            is SessionStatus.RegisterStatus -> status.buttonText
            else -> ""
        }
        val dialog = DialogBuilder(buttonName, ctx)

        // Only the top padding is replaced. The other three sides keep their current values.
        val padding = ctx.resources.getDimension(R.dimen.vertical_margin_small).toInt()

        dialog.contentView.run {
            setPadding(paddingLeft, padding, paddingRight, paddingBottom)
        }

        sheet = sheetFactory.createBottomSheet(dialog, args, currentState = sheetState)
    }

    /**
     * Opens the dialog of the session the user is registered in, if there is one.
     */
    fun showRegisteredSession() {
        // Does nothing unless the status, session name and linked sessions are all present.
        val status = sessionState ?: return
        val title = selectedSession?.multisessionName ?: return
        val content = selectedSession?.linkedSessions ?: return

        showSessionDialog(status, title, content, null)
    }

    override fun refresh() {
        val unit = getUnitState().course ?: return
        val view = getBottomToolbar() ?: return
        // Completed units clear the alternative toolbar. Otherwise the button is enabled and
        // visible only while the user is registered.
        if (unit.completionStatus == CompletionStatus.completed) {
            view.clearAlternativeToolbar()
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

        // Reopens a sheet that was expanded at the last pause, using its saved state. The state is
        // then cleared so a later resume does not reopen it.
        val sheetState = getUnitState().state.sheetState
        if (sheetState?.isExpanded == true) {
            val status = sessionState ?: return

            val title = selectedSession?.multisessionName ?: return
            val content = selectedSession?.linkedSessions ?: return

            showSessionDialog(status, title, content, getUnitState().state.sheetState)

            getUnitState().state.sheetState = null
        }
        onUnitResumed()
    }

    override fun onPause() {
        // Saved before super.onPause so onResume can restore the sheet. This is null when no sheet
        // was opened.
        getUnitState().state.sheetState = sheet?.getCurrentState()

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

        share(adapter.updateSubject).subscribe(SessionOpener(this))
                .addTo(disposables)

        share(adapter.registerEvents).subscribe(CalendarEventInserter(this))
                .addTo(disposables)

        share(adapter.showGradeSheetEvents).subscribe(GradeSheetOpener(this))
                .addTo(disposables)


        val sharedSessions = share(adapter.sessions).map(SessionItemExtractor())
        // Each refresh request becomes one reload, and its results flow in as refresh actions.
        val sharedActions = share(updates.flatMap { getUnitState().reload() })

        // Turns session clicks and refresh requests into the sessions list, errors and loading state
        val unitState = getUnitState()
        val errors = BehaviorSubject.create<ErrorType>()
        // Session clicks and refresh requests go through one action processor. Each result may
        // push an error and yields the session list.
        val actions = SharedStream.merge(
                sharedSessions.map(SessionActionMapper),
                sharedActions.map(RefreshActionMapper)
        )
        val sessions = unitState.actionProcessor.process(actions)
                .map { result -> unitState.handleResult(result, errors) }
                .startWith(unitState.state.unitInfo?.sessions ?: emptyList())
        val output = UnitSessionsViewModel.Output(
                toSharedStream(sessions, unitState.state.unitInfo?.sessions ?: emptyList()),
                share(errors),
                unitState.actionProcessor.isLoading
        )

        output.errors.subscribe(ErrorHandler(this))
                .addTo(disposables)

        output.sessions.subscribe(SessionListUpdater(this))
                .addTo(disposables)

        // switchMap drops the loading watch of an earlier click once a new session is clicked.
        share(adapter.sessions)
                .switchMap(DebouncedClickMapper(this, output))
                .subscribe()
                .addTo(disposables)
    }
}
