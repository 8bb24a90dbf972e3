/*
 * Turns the view model's output streams into changes on the fragment's views. Each
 * course-and-units emission stores the units, resolves the resume state into the resume button and
 * the selection, sets the bottom progress bar, and hands the units and the selected unit id to the
 * adapter. The other streams reset the progress bar, drive the swipe refresh indicator, reply to
 * unit taps with a dialog when access is not open, clear a unit's row and log errors. Every
 * subscription goes into the fragment's disposables.
 */
package app.course.ui

import app.rx.disposableIn
import app.util4.enabledUnitCount
import app.util4.postOnMainThread
import course.model.AccessState
import navresults.UnitSelection
import resume.CourseResumeState
import resume.ResumeButtonBinder
import app.rx2.subscribeNext

/**
 * Binds the output stream of [CourseDetailViewModel] to the views of [CourseUnitListFragment].
 */
internal class OutputBinder(
    private val fragment: CourseUnitListFragment
) : (CourseDetailViewModel.CourseDetailOutput) -> Unit {

    override fun invoke(output: CourseDetailViewModel.CourseDetailOutput) {
        with(fragment) {
            output.courseAndUnits.map { (course, units) ->
                this.units = units

                // The old flag is kept so that the resume bar animates only when firstLoad flips;
                // firstLoad is true while no unit is enabled.
                val wasFirstLoad = firstLoad
                firstLoad = enabledUnitCount(units) < 1

                if (wasFirstLoad != firstLoad) {
                    animateResumeBar(visible = !firstLoad, animate = true)
                }

                // Resolve the resume state and show it on the resume button.
                loadState = CourseResumeState.resolve(course, units)
                // the resume button opens the unit the resume state names (ResultMapper reads it as the current one)
                selection = when (val state = loadState) {
                    is CourseResumeState.ResumeStateUnitPlaceholder -> state.unit
                    is CourseResumeState.ResumeStateCompleted -> state.unit
                    else -> null
                }?.let { UnitSelection.Current(CourseDetailViewModel.Target(it.index)) } ?: UnitSelection.Unset()
                ResumeButtonBinder.bind(binding.buttonResume, loadState)

                // Pull to refresh is disabled while the resume state is in progress.
                swipeRefreshLayout.isEnabled = loadState !is CourseResumeState.ResumeStateInProgress

                // Set progress for the bottom of the list.
                if ((this.units?.let { enabledUnitCount(it) } ?: 0) < 1) {
                    setBottomBarVisible(false, false)
                } else {
                    // These two counters are float sums; the counter named totalRequiredUnits
                    // counts the units whose mandatory flag is false.
                    var totalRequiredUnits = 0f
                    var requiredUnitProgress = 0f

                    this.units.orEmpty().forEach { u ->
                        if (!u.mandatory) totalRequiredUnits++

                        if (u.completed) {
                            // A completed unit adds 1 minus its fraction done. For example, 40
                            // percent adds 0.6, so with 4 counted units the bar shows (4 - 0.6) /
                            // 4 * 100 = 85.
                            val progress = u.result?.progressInfo?.progressPercent ?: 0
                            val calculated = 1f - (progress / 100f)
                            requiredUnitProgress += calculated
                        }
                    }
                    val progressPercent = (((totalRequiredUnits - requiredUnitProgress) / totalRequiredUnits) * 100).toInt()
                    // The bar is updated on the main thread and hidden once it reaches 100. Any
                    // exception thrown while doing so is swallowed.
                    postOnMainThread {
                        try {
                            binding.progress.progress = progressPercent
                            setBottomBarVisible(progressPercent < 100, animate = true)
                        } catch (e: Throwable) {
                            // Failures while updating the bottom bar are ignored.
                        }
                    }
                }
                // The adapter's highlighted unit follows the resume state: placeholder and
                // completed states give their unit's id, and none or in-progress gives null.
                val selectedUnitId = when (val loadState = loadState) {
                    is CourseResumeState.ResumeStateUnitPlaceholder -> loadState.unit?.unit?.unitId
                    CourseResumeState.ResumeStateNone,
                    is CourseResumeState.ResumeStateInProgress -> null
                    is CourseResumeState.ResumeStateCompleted -> loadState.unit?.unit?.unitId
                }
                // The pair reaches the adapter, which animates the new list except while a resume
                // is in progress.
                units to selectedUnitId
            }
            .subscribeNext { (units, lastUnitId) ->
                unitsAdapter.submitUnits(units, lastUnitId, animate = loadState !is CourseResumeState.ResumeStateInProgress)
            } disposableIn disposables

            output.reloadAllUnits
                .subscribeNext {
                    binding.progress.progress = 0
                } disposableIn disposables

            // The refresh spinner shows only while loading and while the current refresh
            // parameters have skipCollapsed set.
            output.isLoading
                .subscribeNext { showProgress ->
                    binding.swipeRefresh.isRefreshing = showProgress && viewModel.state.refreshParams.skipCollapsed
                } disposableIn disposables

            // The tapped row is switched off first. A dialog follows only when the access state is
            // not CourseAccessOpen.
            output.proceedToUnit.subscribeNext { (accessStatus, index) ->

                toggleUnitItem(false, index)

                with(progressTracker) {
                    val manager = sheetManager

                    fun showFailedAttempt(accessStatus: AccessState) {

                        var statusMessage = getStatusMessage(accessStatus)
                        val statusCode = getStatusCode(accessStatus)

                        // A prerequisites denial gets the names of the units it needs appended to
                        // the message as bold HTML after a line break.
                        if (accessStatus is AccessState.AccessDeniedPrerequisitesRule)
                            statusMessage = buildString {
                                append(statusMessage)
                                append("<br /><b>")
                                append(formatUnitNames(accessStatus.prerequisites))
                                append("</b>")
                            }

                        manager.createDefaultDialog(
                            statusMessage,
                            positiveButton = statusCode)
                    }

                    if (accessStatus != AccessState.CourseAccessOpen)
                        showFailedAttempt(accessStatus)
                }

            } disposableIn disposables

            output.clearUnit.subscribeNext { (_, index) ->
                unitsAdapter.clearUnit(index)
            } disposableIn disposables

            // An empty Nullable clears the last error, so it is not logged.
            output.error.subscribeNext { error ->
                error.value?.let { throwable ->
                    downloadService.logThrowable(throwable)
                }
            } disposableIn disposables
        }
    }
}
