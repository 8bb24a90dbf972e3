/*
 * Counts down a host unit's duration on the main looper. Setting mode calls update, which starts
 * ticking only in mode 2 with autoStart set, for a timed host that is not completed, and only when
 * no run is active or finished. Each tick measures elapsed time from a start time fixed at the
 * first tick and updates the remaining seconds. At zero it marks the host completed. Every tick
 * calls onTick and reposts itself after 250 ms. Any mode other than 2 resets the state.
 */
package app.timer

import android.os.Handler
import android.os.Looper
import app.time.currentTimeSeconds
import app.ui2.TaskViewModel
import app.util3.CommonUtils
import course.model.ActionType
import course.model.CompletionStatus
import course.model.Course as CourseUnit
import course.progress.Course

/**
 * Drives periodic ticking of a countdown timer for a [CourseUnit] host.
 *
 * Usage: assign [host], then call [setMode] with mode 2 to start the countdown.
 * Register an [onTick] callback to be notified after each tick updates [remainingSeconds].
 */
open class CountdownController : TaskViewModel() {

    var remainingSeconds: Int = 0
    var elapsedSeconds: Int = 0
    var resetCount: Int = 0
    var courseRef: Course? = null
    open var host: CourseUnit? = null
    var autoStart: Boolean = false
    var pendingValue: Int? = null
    var onTick: (() -> Unit)? = null
    var paused: Boolean = false
    private var startTime: Int? = null
    var finished: Boolean = false
    var active: Boolean = false
    private var total: Int = 0
    private val tickHandler = Handler(Looper.getMainLooper())
    private val tickRunnable = Runnable { countDownTimerTicked() }
    /**
     * The field is set before update runs, because update reads the new mode. onModeChanged runs
     * after the state has been adjusted.
     */
    var mode: Int = 1
        set(value) {
            field = value
            update()
            onModeChanged()
        }
    var lastMode: Int = -1

    open fun countDownTimerTicked() {
        // A tick arriving after active turns false returns without reposting, which ends the
        // chain.
        if (!active) return
        if (this.mode == 2) {
            var secondsElapsed = elapsedTime()
            elapsedSeconds = secondsElapsed
            val remaining = total - secondsElapsed
            // Example: with total 60 and 65 seconds elapsed, remaining is -5, so remainingSeconds
            // becomes 0 and the countdown finishes.
            if (remaining < 0) secondsElapsed = 0 else secondsElapsed = remaining
            remainingSeconds = secondsElapsed
            if (remaining <= 0) {
                active = false
                finished = true
                this.host?.completionStatus = CompletionStatus.completed
            }
            onTick?.invoke()
            // Removing any pending tick first keeps at most one scheduled, even if update starts
            // an extra tick.
            tickHandler.removeCallbacks(tickRunnable)
            tickHandler.postDelayed(tickRunnable, 250L)
        } else {
            reset()
        }
    }

    /**
     * The first call records the start time and returns 0. The start time is cleared only in
     * reset.
     */
    open fun elapsedTime(): Int {
        val now = currentTimeSeconds()
        val start = startTime
        val base = if (start == null) {
            startTime = now
            now
        } else {
            start
        }
        return now - base
    }

    open fun getTotalSeconds(): Int {
        // A missing host or duration gives 0, and update then refuses to start.
        return this.host?.getDurationSeconds() ?: 0
    }

    /**
     * Mode, host, autoStart and onTick are kept, so a later switch back to mode 2 can start again.
     */
    private fun reset() {
        active = false
        finished = false
        startTime = null
        total = 0
        elapsedSeconds = 0
        remainingSeconds = 0
    }

    open fun onModeChanged() {
        // override point — called when setMode completes
    }

    open fun update() {
        val course = host
        val hasTimer = course?.actionType == ActionType.time
                || (course != null && CommonUtils.isTimedVideo(course))
        if (course?.completionStatus != CompletionStatus.completed
            && hasTimer && this.mode == 2 && autoStart && !active && !finished) {
            total = getTotalSeconds()
            // With no positive duration, the method returns while active is still false, so no
            // tick is scheduled.
            if (total <= 0) return
            finished = false
            active = true
            countDownTimerTicked()
        } else {
            // When in mode 2 but the start conditions fail, the state is kept, so a finished
            // countdown does not restart until the mode leaves 2.
            if (this.mode != 2) {
                reset()
            }
        }
    }
}
