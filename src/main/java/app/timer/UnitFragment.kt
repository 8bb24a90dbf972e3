/*
 * Base page for one unit shown inside a parent unit player, linking a CountdownController
 * (unitState) to the player's BottomToolbar. Lifecycle events passed to recordLifecycleEvent are
 * kept in pendingActions, which holds only the newest event of each conflicting pair, and they are
 * replayed once the view exists. onDisplay sets mode 2, and checkUnitCompletion needs that mode
 * before it configures the toolbar button by completion status and action type. unitState's onTick
 * calls updateUnitState, which either shows the remaining time through updateProgress or calls
 * markCompleted once the countdown has finished; paused stops markCompleted from running again.
 * Toolbar work happens only when findUnitView confirms that the toolbar shows this unit.
 */
package app.timer

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.ui2.BaseFragment
import app.ui2.Refreshable
import app.util.MiscUtils
import app.util2.Logger2
import app.time.currentTimeSeconds
import attachment.ui.ActionClickListener
import com.ixnolor.android.application.R
import course.model.ActionType
import course.model.CompletionStatus
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import unit2.BottomToolbar
import unit2.CompletionClickListener
import unit2.SingleUnitViewModel

abstract class UnitFragment(viewResId: Int) : BaseFragment(viewResId), Refreshable {

    private val logger: Logger2 by inject()

    /**
     * Events recorded before the view exists; onViewCreated replays them and then clears the set.
     */
    val pendingActions: MutableSet<LifecycleEvent> = mutableSetOf()
    var position: Int? = null
    /**
     * Invoked with unitState every time the view is created, right after setup.
     */
    open var onUnitReady: ((CountdownController) -> Unit)? = null

    abstract val unitState: CountdownController

    /** Stores the page's arguments in its state; run once, when the page's view is first made. */
    var setup: (() -> Unit)? = null

    /**
     * Returns true when the page keeps the press. Otherwise a BaseFragment grandparent decides,
     * and BaseFragment's own handling runs only when there is no such grandparent.
     */
    override fun onBackPressed(): Boolean {
        // The page may keep the press (an open sheet, an upload).
        if (!handleBackPress()) return true
        val parentFragment = parentFragment?.parentFragment
        // forward to the grandparent fragment first
        val isHandled = if (parentFragment is BaseFragment) {
            parentFragment.onBackPressed()
        } else null
        // isHandled is null only when the grandparent is not a BaseFragment.
        return isHandled ?: super.onBackPressed()
    }

    /**
     * Splits the seconds into days, hours, minutes and seconds and formats the largest non-zero
     * unit together with the next one. For 3725: minutes 62, hours 1, remMinutes 2, remSeconds 5,
     * giving the hours-minutes string with (1, 2). For 90061: hours 25, days 1, remHours 1, giving
     * the days-hours string with (1, 1). For 45, only the seconds string is used, and negative
     * input also falls through to it.
     */
    fun formatTime(seconds: Int): String {
        val minutes = if (seconds >= 60) seconds / 60 else 0
        val hours = if (minutes >= 60) minutes / 60 else 0
        val days = if (hours >= 24) hours / 24 else 0

        // Each remainder is the unit minus what the next larger unit already took.
        val remHours = hours - (days * 24)

        val remMinutes = minutes - (hours * 60)
        val remSeconds = seconds - (minutes * 60)

        return when {
            days > 0 -> getString(R.string.time_days_hours).format(days, remHours)
            remHours > 0 -> getString(R.string.time_hours_minutes).format(remHours, remMinutes)
            remMinutes > 0 -> getString(R.string.time_minutes_seconds).format(
                remMinutes,
                remSeconds
            )
            else -> getString(R.string.time_seconds).format(remSeconds)
        }
    }

    fun findUnitView(): BottomToolbar? {
        // the bottom toolbar of the parent unit fragment, if it shows this unit
        val unitFragment = parentFragment?.parentFragment as? unit2.UnitFragment
        return unitFragment?.navigator?.let { unitView ->
            val id = unitView.unit?.id
            // A null id on either side returns null, so every caller's ?. chain skips toolbar
            // work.
            if (id != null && id == unitState.host?.id) return unitView
            null
        }
    }

    /**
     * marks unit as completed and shows the continue button
     */
    /** Whether a back press is passed on from the page; a page that handles it itself returns false. */
    open fun handleBackPress(): Boolean = true

    /** Called by a page once its views are bound: the bar shows the unit's state. */
    open fun onViewsBound() {
        updateUnitState()
    }

    /** A page's own view set-up, run after the base's; the base page has none. */
    open fun initViews(view: View) = Unit

    /** Called by a page at the end of its resume (after restoring its sheets): the bar shows the unit's state again. */
    open fun onUnitResumed() {
        updateUnitState()
    }

    /** The player's bottom bar, where the page may show its own view; null when it shows another unit. */
    fun bottomToolbarHost(): BottomToolbar? = findUnitView()

    /**
     * Sends Completed with the recorded start time, or the current time if none was recorded. It
     * then swaps the right button for the continue button and sets paused, so updateUnitState does
     * not call this again on later ticks.
     */
    open fun markCompleted() {
        findUnitView()?.dispatchAction(
            unit2.UnitFragment.UnitEvent.Completed(
                SingleUnitViewModel.UnitLoadRequest(
                    unitState.pendingValue ?: currentTimeSeconds(),
                    null,
                    false
                )
            )
        )
        findUnitView()?.setRightButtonVisible(false)
        findUnitView()?.showContinueButton()
        unitState.paused = true
    }

    /**
     * Returns at once if autoStart is already on, so the start time is recorded only once.
     * Otherwise it turns autoStart on, stores the start time, announces the unit as selected on
     * the toolbar's events and then checks completion.
     */
    fun startCompletionTimer() {
        if (unitState.autoStart) return
        unitState.apply {
            autoStart = true
            update()
        }
        // This start time is the value markCompleted and checkUnitCompletion later send as the
        // completion start.
        unitState.pendingValue = currentTimeSeconds()
        unitState.host?.let { unit ->
            findUnitView()?.let { unitView ->
                unitView.events.publish(
                    unit2.UnitFragment.UnitEvent.UnitSelected(
                        unit
                    )
                )
            }
        }
        // check for completion
        checkUnitCompletion()
    }

    /**
     * Has three outcomes. A unit that is neither active nor finished hides the right button; a
     * finished unit that is not yet paused is completed; any other unit shows its remaining time.
     * With no matching toolbar, nothing is shown.
     */
    fun updateUnitState() {
        if (!unitState.active && !unitState.finished) {
            findUnitView()?.setRightButtonVisible(false)
            return
        }
        val unitView = findUnitView() ?: return
        unitView.setRightButtonVisible(true)
        if (unitState.finished && !unitState.paused) {
            markCompleted()
            return
        }
        updateProgress(
            unitView,
            unitState.remainingSeconds,
            unitState.getTotalSeconds()
        )
    }

    /**
     * Records a lifecycle event to be handled once the view is created
     */
    fun recordLifecycleEvent(action: LifecycleEvent) {
        // The event is added first and its opposites are removed after, so only the newest event
        // of a conflicting pair survives. DISPLAY then SUSPEND leaves {SUSPEND}, and DESTROY drops
        // PRELOAD and DISPLAY but keeps SUSPEND. Because this is a set, a repeated event is stored
        // once.
        pendingActions.add(action)
        when (action) {
            LifecycleEvent.PRELOAD -> {
                pendingActions.remove(LifecycleEvent.DESTROY)
            }
            LifecycleEvent.DISPLAY -> {
                pendingActions.remove(LifecycleEvent.SUSPEND)
            }
            LifecycleEvent.SUSPEND -> {
                pendingActions.remove(LifecycleEvent.DISPLAY)
            }
            LifecycleEvent.DESTROY -> {
                pendingActions.remove(LifecycleEvent.PRELOAD)
                pendingActions.remove(LifecycleEvent.DISPLAY)
            }
        }
    }

    /**
     * This unit is being preloaded
     */
    open fun onPreload() {
        // Preload and suspend set mode 3, display sets 2 and destroy sets 4; checkUnitCompletion
        // acts only in mode 2.
        unitState.mode = 3
        logger.logVerbose(
            "PRELOADING position: $position - ${this::class}",
            "UNIT_FRAGMENT"
        )
    }

    /**
     * This unit is now being displayed to the user
     */
    open fun onDisplay() {
        unitState.mode = 2
        logger.logVerbose(
            "** DISPLAYING position: $position - ${this::class}",
            "UNIT_FRAGMENT"
        )

        if (unitState.autoStart) {
            startCompletionTimer()
        }
    }

    /**
     * This unit is about to no longer be displayed
     */
    open fun onSuspend() {
        findUnitView()?.hideButton()
        unitState.mode = 3
        logger.logVerbose(
            "SUSPENDING position: $position - ${this::class}",
            "UNIT_FRAGMENT"
        )
    }

    /**
     * This unit is being destroyed;
     * stop the completion timer
     */
    open fun onDestroying() {
        // mark current view as hidden
        findUnitView()?.hideButton()
        unitState.mode = 4
        logger.logVerbose(
            "DESTROYING position: $position - ${this::class}",
            "UNIT_FRAGMENT"
        )
        // cancel any pending executions
        unitState.apply {
            // With autoStart off, checkUnitCompletion returns early, and startCompletionTimer can
            // start the unit again later.
            autoStart = false
            update()
        }
    }

    /**
     * Shows the remaining time and the progress of the timer
     */
    open fun updateProgress(toolbar: BottomToolbar, seconds: Int, totalSeconds: Int) {
        // Fills test_time_completes_in with formatTime's text and keeps the button disabled while
        // time remains.
        val timeString = getString(R.string.test_time_completes_in)
            .format(formatTime(seconds))
        toolbar.setButtonText(timeString, false)
        toolbar.button.isEnabled = false
        // Percentage of time left, by integer division: 30 of 120 seconds gives 25. totalSeconds
        // must not be zero, or the division throws ArithmeticException.
        val progress = ((seconds * 100) / totalSeconds)
        // When bindingRef.get() returns null, the progress bar is left untouched.
        val progressBar = toolbar.bindingRef.get()?.progressBar
        progressBar?.run {
            setProgress(progress)
            MiscUtils.tintProgress(
                this,
                ContextCompat.getColor(toolbar.context, R.color.progress_completed),
                ContextCompat.getColor(toolbar.context, R.color.progress_failed)
            )
        }

    }

    /**
     * Runs only while the page is displayed (mode 2) and autoStart is on. For a unit with a host,
     * it sets up the toolbar button by completion status and action type and shows the toolbar
     * only for content types. It then refreshes the page.
     */
    fun checkUnitCompletion() {
        if (unitState.mode != 2) return
        if (!unitState.autoStart) return
        unitState.host?.let { unit ->
            if (unitState.pendingValue == null) {
                logger.logDebug("****** WARNING: startTime has not been set for unit: ${unit.name}", null)
            }
            findUnitView()?.let { refreshedView ->
                val startValue = unitState.pendingValue ?: currentTimeSeconds()
                // Quick-type units get no button setup, only the toolbar visibility set below.
                if (unit.unitType !in BottomToolbar.quickTypes) {
                    when (unit.completionStatus ?: CompletionStatus.unknown) {
                        // A failed unit offers a continue button that exits.
                        CompletionStatus.failed -> {
                            refreshedView.setButtonTextRes(R.string.unit_continue)
                            refreshedView.setClickAction(unit2.UnitFragment.UnitEvent.Exit)
                        }
                        CompletionStatus.completedPathLessons,
                        CompletionStatus.completedUnits,
                        CompletionStatus.passed,
                        CompletionStatus.completedPathTests,
                        CompletionStatus.completed -> {
                            when (unit.actionType
                                ?: CompletionStatus.unknown) {
                                // Shows the complete text using the toolbar's current enabled flag
                                // and then clears the flag; the click listener receives the start
                                // value.
                                ActionType.browse,
                                ActionType.checkbox -> {
                                    refreshedView.setButtonText(
                                        refreshedView.context.getString(R.string.unit_complete),
                                        refreshedView.unitEnabled
                                    )
                                    refreshedView.unitEnabled = false
                                    refreshedView.button.setOnClickListener(
                                        CompletionClickListener(
                                            refreshedView, startValue
                                        )
                                    )
                                }
                                // Completes the unit at once: it marks the unit completed locally
                                // and publishes Completed on the toolbar's events, where
                                // markCompleted dispatches the event through the toolbar.
                                ActionType.automatic -> {
                                    refreshedView.setButtonTextRes(R.string.unit_continue)
                                    refreshedView.setClickAction(unit2.UnitFragment.UnitEvent.Exit)
                                    unit.completionStatus = CompletionStatus.completed
                                    refreshedView.events.publish(
                                        unit2.UnitFragment.UnitEvent.Completed(
                                            SingleUnitViewModel.UnitLoadRequest(startValue, null, false)
                                        )
                                    )
                                }
                                ActionType.time -> {
                                }
                                // A question unit needs an answer before it can continue, and its
                                // click goes to ActionClickListener.
                                ActionType.question -> {
                                    refreshedView.setButtonTextRes(R.string.unit_question_answer_to_continue)
                                    refreshedView.button.setOnClickListener(
                                        ActionClickListener(
                                            refreshedView,
                                            4
                                        )
                                    )
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
                val showToolbar = unit.unitType in BottomToolbar.contentTypes
                refreshedView.setToolbarVisible(showToolbar)
            }
        }
        // A failing refresh is logged and swallowed, so it does not break onResume or
        // startCompletionTimer.
        try {
            refresh()
        } catch (e: Throwable) {
            logger.logThrowable(e)
        }
    }

    /**
     * The completion check sets the button first, then updateUnitState sets the right button and
     * either the progress or the completion.
     */
    override fun onResume() {
        super.onResume()
        checkUnitCompletion()
        updateUnitState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared after one run, so a recreated view does not apply the arguments again over the
        // current state.
        setup?.invoke()
        setup = null
        onUnitReady?.invoke(unitState)
        position?.let { pos ->
            unitState.lastMode = pos
        }
        // run the lifecycle events recorded before the view was created
        if (pendingActions.contains(LifecycleEvent.PRELOAD)) onPreload()
        if (pendingActions.contains(LifecycleEvent.DISPLAY)) onDisplay()
        if (pendingActions.contains(LifecycleEvent.SUSPEND)) onSuspend()
        if (pendingActions.contains(LifecycleEvent.DESTROY)) onDestroying()
        // Cleared so each recorded event runs once, for the view that replays it.
        pendingActions.clear()
        // The tick callback holds the page only weakly, so unitState keeping the lambda does not
        // keep a destroyed page alive; once the page is collected, the callback does nothing.
        val wrRef = WeakReference(this)
        unitState.onTick = {
            try {
                // Each tick refreshes the bar, then tells the nearest unit2.UnitFragment
                // ancestor's countdown whether this unit has finished; any exception is dropped,
                // so a tick never throws.
                wrRef.get()?.updateUnitState()
                // The player keeps whether the shown unit's time is up.
                wrRef.get()?.let { page -> generateSequence(page.parentFragment) { it.parentFragment }.filterIsInstance<unit2.UnitFragment>().firstOrNull()?.unitViewModel()?.countdown?.tick(page.unitState.finished) }
            } catch (e: Throwable) {
                // suppress
            }
        }
    }

    /**
     * The four events that recordLifecycleEvent stores, replayed in this declaration order.
     */
    enum class LifecycleEvent {
        PRELOAD,
        DISPLAY,
        SUSPEND,
        DESTROY
    }

}
